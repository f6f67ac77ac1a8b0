/*
 * toY maps values between the lowest and highest given through setLowHighestData onto the view
 * height, inside a 6dp margin. onDraw needs at least three values and draws nothing with fewer.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一小时一格的温度折线。data 为 {左边缘, 本点, 右边缘}，-100 表示那一侧没有相邻点；
 * 纵坐标按 setLowHighestData 给出的最低/最高温缩放，各格共用同一尺度，相邻格在边缘处相接。
 */
public class WeatherLineView extends View {

    private static final float NONE = -100;

    private float mLowest;
    private float mHighest;
    protected float[] mData;
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeatherLineView(Context context) {
        this(context, null);
    }

    public WeatherLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#FF9800"));
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setColor(Color.parseColor("#FF9800"));
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    public void setLowHighestData(float lowest, float highest) {
        mLowest = lowest;
        mHighest = highest;
        invalidate();
    }

    public void setLowHighData(float[] data) {
        mData = data;
        invalidate();
    }

    /** 温度换算成 y：最高温在上边距处，最低温在下边距处 */
    protected float toY(float value) {
        float pad = 6 * getResources().getDisplayMetrics().density;
        float h = getHeight() - 2 * pad;
        float range = mHighest - mLowest;
        // A zero or negative range puts every value at mid-height. For example, lowest 10, highest
        // 30 and value 25 give ratio 0.75; with height 100 and pad 6 that is y = 6 + 88 × 0.25 =
        // 28.
        float ratio = range <= 0 ? 0.5f : (value - mLowest) / range;
        return pad + h * (1 - ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时用默认尺寸
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 56 by 60 dp default when the spec is unspecified, uses the spec
        // size when exact, and takes the smaller of the two when at most.
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.length < 3) return;
        float midX = getWidth() / 2f;
        float midY = toY(mData[1]);
        // A -100 at either end leaves that half out, so the first and last cells of a series end
        // at their dot.
        if (mData[0] != NONE) canvas.drawLine(0, toY(mData[0]), midX, midY, mLinePaint);
        if (mData[2] != NONE) canvas.drawLine(midX, midY, getWidth(), toY(mData[2]), mLinePaint);
        canvas.drawCircle(midX, midY, 3 * getResources().getDisplayMetrics().density, mPointPaint);
    }
}
