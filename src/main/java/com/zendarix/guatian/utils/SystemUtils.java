/*
 * Checks network availability through Utils.checkNetwork with the application context.
 */
package com.zendarix.guatian.utils;

import com.zendarix.guatian.MainApplication;

public class SystemUtils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable() {
        return Utils.checkNetwork(MainApplication.getContext());
    }
}
