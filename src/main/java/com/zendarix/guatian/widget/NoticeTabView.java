/*
 * A tab label with a dot marker. The text view and the dot come from an inflated item layout.
 * Selecting the tab switches the label between bold and normal, and the dot shows only while the
 * tab is selected and cdDotGone is false. getTabViewWidth adds the dot's width only when the dot
 * counts, and it uses measured sizes, so it is meaningful only after a measure pass.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.ScreenUtil;

public class NoticeTabView extends LinearLayout {

    public TextView tvTabName;
    private View cdDot;

    /**
     * True means the dot is hidden. The dot starts hidden and stays so until setDotTabGone(false)
     * is called.
     */
    private boolean cdDotGone = true;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here. The value is 4dp converted to pixels by ScreenUtil, stored for callers through
     * getOffset and setOffset.
     */
    private int mOffset = ScreenUtil.dip2px(getContext(), 4);

    /**
     * The other constructors chain here, so initView runs once per instance.
     */
    public NoticeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NoticeTabView(Context context) {
        this(context, null);
    }

    public NoticeTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_notification, this);
        tvTabName = (TextView) rootView.findViewById(R.id.item_notify_tv_tab);
        cdDot = rootView.findViewById(R.id.item_notify_cd_dot);
    }

    public void setTabName(String tabName) {
        tvTabName.setText(tabName);
    }

    public void setDotTabGone(boolean cdDotGone) {
        this.cdDotGone = cdDotGone;
        // INVISIBLE rather than GONE keeps the dot's space in the layout, so the label does not
        // shift when the dot toggles.
        cdDot.setVisibility(cdDotGone ? INVISIBLE : VISIBLE);
    }

    public boolean isDotGone() {
        return cdDotGone;
    }

    public void setTabSelected(boolean isSelected) {
        if (isSelected) {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvTabName.setSelected(true);
            if (!cdDotGone)
                cdDot.setVisibility(VISIBLE);
        } else {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            tvTabName.setSelected(false);
            // Deselecting always hides the dot but leaves cdDotGone unchanged, so reselecting
            // brings the dot back if it was allowed.
            cdDot.setVisibility(INVISIBLE);
        }
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    /**
     * 获取控件的宽度，如果小红点可见，就加上小红点的宽度
     */
    public int getTabViewWidth() {
        return cdDotGone ? tvTabName.getMeasuredWidth() : tvTabName.getMeasuredWidth() + cdDot.getMeasuredWidth();
    }
}
