package com.zendarix.guatian.widget;

/**
 * Single-method callback for a load-more request; implementers fetch additional items.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
