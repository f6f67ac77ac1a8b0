/*
 * A TextView that draws a rounded-rectangle outline around its full bounds, in its current text
 * colour, after the text itself. The corner radius is the shorter side divided by a ratio that
 * defaults to 6.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带圆角的矩形Textview
 */
public class RoundRectBgTextView extends TextView {
    private Paint mPaint;
    private RectF mRectF;
    private float mRadiusRatio = 6;


    public RoundRectBgTextView(Context context) {
        this(context, null);
    }


    public RoundRectBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is read at each draw, so the outline follows text colour changes, including
        // state-dependent colours.
        mPaint.setColor(getCurrentTextColor());
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = getWidth();
        mRectF.bottom = getHeight();
        // The radius scales with the shorter edge: a 120 by 48 pixel view with ratio 6 gets
        // corners of radius 8, and the corners stay in proportion at any size.
        float smallerEdge = mRectF.right > mRectF.bottom ? mRectF.bottom : mRectF.right;
        float radius = smallerEdge / mRadiusRatio;
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);
    }


    public void setRadiusRatio(int ratio) {
        mRadiusRatio = ratio;
    }
}
