/*
 * A LinearLayout that the user drags vertically. It intercepts every touch, so its children never
 * receive one. On each move it repositions itself with layout() by the finger's vertical delta,
 * and on release it may snap to top 100. isCanMove gates the drag: when it is false, onTouch
 * returns false and the events are left unhandled by the listener.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/***
 *@package com.zendarix.guatian.widget:BottomNestLinarLayout.java
 **/
public class BottomNestLinarLayout extends LinearLayout implements View.OnTouchListener {
    /**
     * Raw screen Y of the last handled event; it is reset on down, up and after each move.
     */
    private int startY;
    private boolean isCanMove = true;
    private int top;


    public BottomNestLinarLayout(Context context) {
        super(context);
    }

    public BottomNestLinarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor registers the touch listener, so dragging works only when the view
        // is created with an AttributeSet, as when inflated from XML.
        init();
    }

    public BottomNestLinarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every event, ACTION_DOWN included, to this view instead of its
        // children.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isCanMove) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = (int) event.getRawY();
                    getTop();
                    getBottom();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates stay stable while the view itself is being moved.
                    // Example: startY 500, raw 520 gives dy 20; a view at y 100 with height 300 is
                    // laid out from 120 to 420. The next move counts from raw 520.
                    int y = (int) event.getRawY();
                    int dy = y - startY;
                    int newBottom = (int) (getY() + getHeight() + dy);
                    int newTop = (int) (getY() + dy);
                    layout(0, newTop, getWidth(), newBottom);
                    startY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    startY = (int) event.getRawY();
                    scrollBack();
                    break;
            }
            return true;
        } else {
            return false;
        }

    }

    public void setCanMove(boolean canMove) {
        isCanMove = canMove;
    }

    /**
     * 让其滑动到初始位置
     */
    private void scrollBack() {
        // Compares the top field with 100 and lays the view out at top 100, keeping its width and
        // height.
        if (top <=100) {
            layout(0,  100, getWidth(),  getHeight()+100);
        }
    }

}
