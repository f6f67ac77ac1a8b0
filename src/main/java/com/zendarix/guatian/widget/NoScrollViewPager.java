/*
 * Gates both ViewPager touch hooks on one flag. The flag starts false, so a new pager swipes as
 * usual until setNoScroll(true).
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setNoScroll(true) 后不响应手指滑动，只能由代码 setCurrentItem 翻页。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mNoScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches to child views, so buttons inside a page still work
        // while swiping is off.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }
}
