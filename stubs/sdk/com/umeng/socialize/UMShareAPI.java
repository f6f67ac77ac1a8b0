// Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves: only what the app calls. Sharing and sign-in services are not rebuilt.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in is not rebuilt: doOauthVerify answers on the main thread with the map that a test set
 * through setAuthResult (onComplete), or with a cancel when none is set (the default).
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> sAuthResult;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** For tests: the data a later sign-in completes with (e.g. access_token, openid), or null to cancel. */
    public static void setAuthResult(Map<String, String> result) {
        sAuthResult = result;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> result = sAuthResult == null ? null : new HashMap<>(sAuthResult);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.onCancel(platform, 0);
                } else {
                    listener.onComplete(platform, 0, result);
                }
            }
        });
    }

    /** Forgetting a sign-in is local, so it always completes. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 1, new HashMap<String, String>());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
