/*
 * Draws a short rounded line along the bottom of the tab strip, under the selected tab. draw scans
 * the strip for the first selected child and takes that tab's position and width from layout. When
 * layout can't supply them, it falls back to the widths given through updateWidth. It then centres
 * a line of the configured width there, shifted by the offset.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * TabLayout 标签条的背景：在选中标签下方居中画一条短圆角横线。
 * 线宽与每个标签的宽度由 updateWidth 给出，offset 为横向附加偏移。
 */
public class IndicatorDrawable extends Drawable {

    private final LinearLayout mTabStrip;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private final RectF mRect = new RectF();
    private int mTabWidth;
    private int mLineWidth;
    private int mOffset;

    public IndicatorDrawable(LinearLayout tabStrip, Context context) {
        mTabStrip = tabStrip;
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.parseColor("#4CAF50"));
    }

    public void updateWidth(int tabWidth, int lineWidth, int offset) {
        mTabWidth = tabWidth;
        mLineWidth = lineWidth;
        mOffset = offset;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until updateWidth supplies a positive line width.
        if (mLineWidth <= 0) return;
        // When no child is selected, the first tab is used.
        int index = 0;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            if (mTabStrip.getChildAt(i).isSelected()) {
                index = i;
                break;
            }
        }
        View tab = mTabStrip.getChildAt(index);
        // When the strip has no such child, the left edge is index times the tab width. Before
        // layout gives the tab a width, the configured tab width is used.
        float tabLeft = tab != null ? tab.getLeft() : index * mTabWidth;
        float tabWidth = tab != null && tab.getWidth() > 0 ? tab.getWidth() : mTabWidth;
        // For example, a tab at 200 that is 120 wide, with a 40 line and offset 0, gives a line
        // from 240 to 280.
        float left = tabLeft + (tabWidth - mLineWidth) / 2f + mOffset;
        float bottom = getBounds().bottom;
        mRect.set(left, bottom - mLineHeight, left + mLineWidth, bottom);
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
