/*
 * Shows toasts from any thread by posting to the main thread when needed, using the application
 * context.
 */
package com.zendarix.guatian.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendarix.guatian.MainApplication;

/**
 * 全局Toast，可在任意线程调用，总在主线程显示
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(@StringRes int resId) {
        // The resource is resolved at once on the calling thread; an unknown id throws there.
        show(MainApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(@StringRes int resId) {
        show(MainApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToast(@StringRes int resId) {
        showShortToast(resId);
    }

    public static void showToast(String msg) {
        showShortToast(msg);
    }

    private static void show(final String msg, final int duration) {
        // Null or empty messages are dropped without showing anything.
        if (TextUtils.isEmpty(msg)) return;
        // When already on the main thread the toast is shown at once, without a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApplication.getContext(), msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainApplication.getContext(), msg, duration).show();
                }
            });
        }
    }
}
