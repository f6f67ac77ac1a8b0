package com.zendarix.guatian.widget;

/**
 * Single-method callback for a refresh request; implementers reload their data.
 */
public interface OnRefreshListener {
    void onRefresh();
}
