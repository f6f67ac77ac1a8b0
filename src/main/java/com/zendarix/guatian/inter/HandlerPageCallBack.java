/*
 * Lets a list ask its hosting page to scroll to an item position.
 */
package com.zendarix.guatian.inter;

/**
 * 列表请求所在页面滚动到指定位置
 */
public interface HandlerPageCallBack {
    void onScrollToPosition(int position);
}
