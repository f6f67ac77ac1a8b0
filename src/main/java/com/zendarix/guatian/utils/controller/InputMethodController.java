/*
 * Tracks whether the system soft keyboard is open by measuring the decor view's visible area on
 * each global layout. When that state flips, it tells listeners the keyboard height and whether
 * the change followed this object's own show or hide request. onCreated must run first, because it
 * sets the view and manager that the other methods rely on. Until then, show and hide do nothing.
 * onDestroy drops the listeners and stops watching layout.
 */
package com.zendarix.guatian.utils.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听系统软键盘的显示、隐藏（按内容区可见高度的变化判断），并提供显示、隐藏软键盘
 */
public class InputMethodController {

    public enum KEY_BOARD_STATE {
        SHOW, HIDE
    }

    public interface OnKeyBoardChangeListener {
        /**
         * @param keyBoardHeight 键盘高度，隐藏时为0
         * @param isInitiative   是否由本控制器的showKeyBoard/hideKeyBoard引起
         */
        void onChange(KEY_BOARD_STATE keyBoardState, int keyBoardHeight, boolean isInitiative);
    }

    private final List<OnKeyBoardChangeListener> mListeners = new ArrayList<>();
    private View mRootView;
    private InputMethodManager mImm;
    private boolean mShowed;
    /**
     * Set by showKeyBoard or hideKeyBoard, and cleared only at the next state flip, whatever
     * causes that flip.
     */
    private boolean mInitiative;
    private final Rect mRect = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mRootView.getWindowVisibleDisplayFrame(mRect);
            int screenHeight = mRootView.getRootView().getHeight();
            // The keyboard covers whatever lies below the bottom of the visible frame. For
            // example, a 2000-high root with a visible bottom of 1200 gives 800.
            int keyBoardHeight = screenHeight - mRect.bottom;
            // 超过屏幕1/4才算软键盘，排除导航栏
            boolean showed = screenHeight > 0 && keyBoardHeight > screenHeight / 4;
            // Listeners hear only transitions, not every layout pass.
            if (showed != mShowed) {
                mShowed = showed;
                // The flag is read and cleared before notifying, so a listener that calls show or
                // hide sets it afresh for the next change.
                boolean initiative = mInitiative;
                mInitiative = false;
                // Iterating over a copy lets a listener register further listeners during the
                // callback without a ConcurrentModificationException.
                for (OnKeyBoardChangeListener l : new ArrayList<>(mListeners)) {
                    l.onChange(showed ? KEY_BOARD_STATE.SHOW : KEY_BOARD_STATE.HIDE, showed ? keyBoardHeight : 0, initiative);
                }
            }
        }
    };

    public void onCreated(Activity activity) {
        mImm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void addKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        mListeners.add(listener);
    }

    public boolean isInputMethodShowed() {
        return mShowed;
    }

    public void showKeyBoard(View view) {
        if (mImm == null || view == null) return;
        mInitiative = true;
        view.requestFocus();
        mImm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyBoard(View view) {
        if (mImm == null || view == null) return;
        mInitiative = true;
        mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void onDestroy() {
        mListeners.clear();
        if (mRootView != null) {
            // The same listener object that was added must be passed here for removal to work.
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
            mRootView = null;
        }
    }
}
