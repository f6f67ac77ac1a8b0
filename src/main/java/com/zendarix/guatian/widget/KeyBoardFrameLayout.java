/*
 * A FrameLayout that, when enabled, checks the start of each touch gesture. It calls its
 * OnHideListener if the touch is not on a visible KeyboardView anywhere in its subtree. It never
 * takes the touch for itself, so the touch reaches the children as usual.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 带输入面板的页面根布局。setHideOutSideOfKeyBoard(true, …) 后，手指按在 KeyboardView
 * （表情/输入面板）以外的地方时通知 OnHideListener 收起键盘；触摸照常向下分发。
 */
public class KeyBoardFrameLayout extends FrameLayout {

    private boolean mHideOutSide;
    private OnHideListener mOnHideListener;
    private final Rect mRect = new Rect();

    public KeyBoardFrameLayout(Context context) {
        super(context);
    }

    public KeyBoardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideOutSideOfKeyBoard(boolean hide, OnHideListener listener) {
        mHideOutSide = hide;
        mOnHideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the check, so one gesture calls the listener at most once.
        if (mHideOutSide && mOnHideListener != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && !isOnKeyboard(this, (int) ev.getRawX(), (int) ev.getRawY())) {
            mOnHideListener.onHide();
        }
        // Returning super's result keeps normal dispatch, and FrameLayout does not intercept by
        // default.
        return super.onInterceptTouchEvent(ev);
    }

    /** 触点是否落在某个可见的 KeyboardView 上 */
    private boolean isOnKeyboard(ViewGroup group, int x, int y) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Views that are not VISIBLE are skipped, along with everything inside them.
            if (child.getVisibility() != VISIBLE) continue;
            if (child instanceof KeyboardView) {
                // getGlobalVisibleRect is false when the panel has no visible area, and then the
                // touch never counts as a hit.
                if (child.getGlobalVisibleRect(mRect) && mRect.contains(x, y)) return true;
            } else if (child instanceof ViewGroup && isOnKeyboard((ViewGroup) child, x, y)) {
                return true;
            }
        }
        return false;
    }

    public interface OnHideListener {
        void onHide();
    }
}
