/*
 * Exposes two methods to page JavaScript through @JavascriptInterface. One closes the hosting
 * activity; the other opens the app's share panel with the page's url, text and image address.
 * Both need an Activity. The constructor finds one inside the given context, and when none is
 * found both calls do nothing.
 */
package com.zendarix.guatian.h5interface;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.JavascriptInterface;

import com.fenmenix.umsocialize.ShareInfo;
import com.zendarix.guatian.utils.DialogUtils;

/**
 * 网页通过 window.android 调用的接口（与ShareWebActivity的页面接口同名）
 */
public class H5Interface {
    private final Context mContext;

    public H5Interface(Context context) {
        // 控件的Context可能包了一层，取出其中的Activity
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mContext = context;
    }

    /**
     * 网页的返回按钮：关闭所在页面
     */
    @JavascriptInterface
    public void backFunc(String flag) {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            // JavaScript bridge calls arrive on a background thread, so UI work such as finish is
            // posted to the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    /**
     * 网页发起分享：打开分享面板
     */
    @JavascriptInterface
    public void share(final String url, final String text, final String imgSrc) {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ShareInfo takes text first, then url, then image, which differs from the
                    // order of the JavaScript arguments.
                    DialogUtils.showSharePanel(activity, new ShareInfo(text, url, imgSrc));
                }
            });
        }
    }
}
