package com.zendarix.guatian.adapter;

import android.view.View;

/**
 * 列表项点击回调：view 为被点的视图，data 为该项绑定的数据（视图的 tag）。
 */
public interface ViewHolderItemClickListener {

    void onItemClick(View view, Object data);
}
