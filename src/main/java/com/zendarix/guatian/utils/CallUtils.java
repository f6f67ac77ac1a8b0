/*
 * Cancels a Retrofit call, doing nothing for null and swallowing any exception thrown by cancel.
 */
package com.zendarix.guatian.utils;

import retrofit.Call;

public class CallUtils {

    /**
     * 取消请求，忽略空对象和取消时的异常
     */
    public static void cancelQuietly(Call<?> call) {
        if (call == null) return;
        try {
            call.cancel();
        } catch (Exception ignored) {
        }
    }
}
