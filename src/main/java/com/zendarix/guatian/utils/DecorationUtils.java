/*
 * Builds RecyclerView item decorations that draw a thin light-grey line under items, optionally
 * skipping the last one. getItemOffsets and onDraw use the same hasLine test, so space is reserved
 * exactly where a line is painted.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DecorationUtils {
    private static final int LINE_COLOR = 0xFFE5E5E5;

    /**
     * 列表项之间的分隔线，最后一项下方也画
     */
    public static RecyclerView.ItemDecoration getZoneLineItemDecoration(Context context) {
        return getZoneLineItemDecoration(context, true);
    }

    /**
     * @param drawLast 最后一项下方是否画线
     */
    public static RecyclerView.ItemDecoration getZoneLineItemDecoration(Context context, final boolean drawLast) {
        // Half a dp, at least one pixel: density 3 gives 1 pixel, density 4 gives 2.
        final int height = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        final Paint paint = new Paint();
        paint.setColor(LINE_COLOR);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves the line's height under the item so the line doesn't overlap the next
                // item.
                if (hasLine(view, parent, state)) outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (!hasLine(child, parent, state)) continue;
                    int top = child.getBottom();
                    // Drawn from the child's bottom into the reserved gap, across the list's width
                    // inside its horizontal padding.
                    c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
                }
            }

            private boolean hasLine(View view, RecyclerView parent, RecyclerView.State state) {
                // With drawLast true every item gets a line; otherwise only positions before the
                // last, e.g. 0 to 8 when there are 10 items.
                return drawLast || parent.getChildAdapterPosition(view) < state.getItemCount() - 1;
            }
        };
    }
}
