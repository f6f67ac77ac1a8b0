/*
 * Draws one horizontal dashed line, 3 px thick and in the dash_line color, across the full width
 * at the view's vertical middle.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zendarix.guatian.R;

/**
 * 虚线
 */
public class DashLineView extends View {

    private Paint mPaint;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.dash_line));
        mPaint.setStrokeWidth(3);
        // Intervals {5, 5} mean 5 px drawn and then a 5 px gap, starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: a height of 7 gives cy 3.
        int cy = getHeight() / 2;
        // 使用软件绘制，虚线效果才能生效
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        canvas.drawLine(0, cy, getWidth(), cy, mPaint);
    }
}
