/*
 * A TextView that still runs its usual touch handling but returns a flag as the touch result, and
 * ignores every scroll request.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可自控的TextView, 来拦截处理 touch 事件的继续传递
 */
public class LinkTouchTextView extends TextView {

    /**
     * While false, touches are not reported as consumed.
     */
    private boolean isIntercept = false;

    public LinkTouchTextView(Context context) {
        super(context);
    }

    public LinkTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedInterceptTouch(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs so links and selection react. Returning false lets the event go on to
        // parents and stops later events of that gesture from reaching this view.
        super.onTouchEvent(event);
        return isIntercept;
    }

    // Scrolling is disabled
    @Override
    public void scrollTo(int x, int y) {
    }

    @Override
    public void scrollBy(int x, int y) {
    }

}
