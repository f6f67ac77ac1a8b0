/*
 * Throttles clicks app-wide with one shared timestamp, rejecting any click within a second of the
 * last accepted one.
 */
package com.zendarix.guatian.utils;

/**
 * 防止快速重复点击
 */
public class NoFastClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true 距上次点击不足一秒，应忽略本次点击
     */
    public synchronized static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = (curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            // Only accepted clicks move the timestamp: accepted at 0 ms, taps at 600 ms and 1100
            // ms give rejected, then accepted.
            lastClickTime = curClickTime;
        }
        return fast;
    }
}
