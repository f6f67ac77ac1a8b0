/*
 * Clips drawing to a rounded rectangle covering the whole view. The radius is stored in pixels
 * after setCorner multiplies the dp value by density. A radius of zero or less draws unclipped.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片：按 setCorner 给出的圆角（dp）裁剪绘制区域。
 */
public class RoundRectImageView extends AppCompatImageView {

    private float mCornerPx;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 圆角半径，单位 dp */
    public void setCorner(int cornerDp) {
        mCornerPx = cornerDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerPx <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw from the current width and height, so the clip follows
        // size changes.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mCornerPx, mCornerPx, Path.Direction.CW);
        // Restoring to this save count removes the clip, so later drawing on the same canvas is
        // not clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
