/*
 * A tab item that inflates tab_item_common into itself and exposes its label TextView. Selecting
 * it switches the label between bold and normal and toggles its selected state, so state-based
 * resources on the label can react. It also carries an offset, seeded in the constructor, that
 * callers read or overwrite; nothing in this class uses it.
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

/**
 * 通用的 Tab 控件
 */
public class CommonTabView extends LinearLayout {
    public TextView tvTabName;
    private int mOffset;

    public CommonTabView(Context context) {
        // Both shorter constructors chain to the three-argument one, so the offset is set and the
        // layout inflated exactly once per instance.
        this(context, null);
    }

    public CommonTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOffset = ScreenUtil.dip2px(getContext(), 4);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_common, this);
        // Inflating with this as the root returns this, so the lookup searches this view's new
        // children.
        tvTabName = (TextView) view.findViewById(R.id.tv_tab);
    }

    public void setTabName(String text) {
        tvTabName.setText(text);
    }

    /**
     * 选中状态 背景、文字、下划线
     *
     * @param selected
     */
    public void setTabSelected(boolean selected) {
        if (selected) {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvTabName.setSelected(true);
        } else {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            tvTabName.setSelected(false);
        }
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }
}
