/*
 * Draws a ring progress indicator: a full grey ring, with a green arc on top whose sweep is
 * progress's share of max, starting at the top. The setters store a bounded value and invalidate.
 * onDraw fits the ring into the largest centred square.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画彩色弧，从正上方顺时针。超出 max 按满环画。
 */
public class CircleProgressBar extends View {

    private int mProgress;
    private int mMax = 100;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8dp in pixels and both paints share it. onDraw insets the ring by half of
        // it.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#E0E0E0"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#4CAF50"));
    }

    public void setProgress(int progress) {
        // Negative progress becomes 0. Values above max are kept, and drawing caps them.
        mProgress = Math.max(0, progress);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        // A zero or negative max falls back to 100, which also keeps onDraw from dividing by zero.
        mMax = max > 0 ? max : 100;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时用默认尺寸
        float density = getResources().getDisplayMetrics().density;
        // resolveSize gives the 100dp default under wrap_content, the exact size for EXACTLY, and
        // the smaller of the two under AT_MOST.
        setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec),
                resolveSize((int) (100 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half of it keeps the ring inside the
        // view. For example, a 200x300 view with a 24px stroke gives size 200 and a rect from
        // (12,62) to (188,238).
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // The multiplication is done in float before dividing, so progress 25 of 100 gives 90
        // degrees. Angle 0 points right and angles grow clockwise, so -90 starts at the top.
        float sweep = 360f * Math.min(mProgress, mMax) / mMax;
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
    }
}
