/*
 * Holds exactly two TextViews whose tags are their indices 0 and 1. A click reads the tag; if it
 * names the other item, that item is selected and the listener is told. Item 0 is selected during
 * construction, without any callback.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏里的二选一切换：两段文字，点击一段即选中它并通知监听者。
 */
public class TextToggleWidget extends LinearLayout implements View.OnClickListener {

    private final TextView[] mItems = new TextView[2];
    private int mSelected;
    private OnToggleListener mOnToggleListener;

    public TextToggleWidget(Context context) {
        this(context, null);
    }

    public TextToggleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 2; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, 0, pad, 0);
            tv.setTag(i);
            tv.setOnClickListener(this);
            mItems[i] = tv;
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(0);
    }

    public void setTexts(CharSequence left, CharSequence right) {
        mItems[0].setText(left);
        mItems[1].setText(right);
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public void select(int index) {
        mSelected = index;
        // select() never calls the listener, so code can change the selection silently. An index
        // other than 0 or 1 is stored but leaves neither item selected.
        for (int i = 0; i < 2; i++) mItems[i].setSelected(i == index);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // A click on the item already selected returns early, so the listener hears only real
        // changes.
        if (index == mSelected) return;
        select(index);
        if (mOnToggleListener != null) mOnToggleListener.onToggle(index);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        mOnToggleListener = listener;
    }

    public interface OnToggleListener {
        void onToggle(int index);
    }
}
