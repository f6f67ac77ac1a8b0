/*
 * Draws a horizontal bar whose width is the progress share of the view width, with progress held
 * within 0–100. dismiss hides the view and resets progress to zero.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条：按 0~100 的进度画一条横条，dismiss() 后隐藏并归零。
 */
public class HorizontalProgressView extends View {

    private float mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#4CAF50"));
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped, so 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void dismiss() {
        setVisibility(GONE);
        // dismiss does not invalidate. A later setProgress redraws the bar, but the view stays
        // GONE until its visibility is set again.
        mProgress = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时用默认尺寸
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (360 * density), widthMeasureSpec),
                resolveSize((int) (3 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, width 360 at progress 50 fills from 0 to 180.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
