/*
 * Callbacks a list owner uses to tell an adapter that one position was removed or updated, or that
 * everything changed.
 */
package com.zendarix.guatian.adapter.callback;

/**
 * 列表项被删除或更新后通知适配器
 */
public interface OnDataSetChangeCallback {
    void onItemRemoved(int position);

    void onItemUpdate(int position);

    void onUpdate();
}
