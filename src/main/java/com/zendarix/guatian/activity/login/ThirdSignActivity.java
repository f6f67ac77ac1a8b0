/*
 * Wraps the UMShareAPI social SDK for third-party sign-in and sign-out inside an activity base
 * class. The SDK instance is fetched in onCreate, so login and loginOut can only be called after
 * that. onActivityResult forwards results to the SDK so its listeners fire. login and loginOut map
 * the SDK's complete, error and cancel callbacks onto the empty onResponse and onErrorResponse
 * hooks, tagged LOGIN or LOGIN_OUT, for subclasses to override. isDestroyed also works on API
 * levels that lack the framework method.
 */
package com.zendarix.guatian.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zendarix.guatian.activity.BaseFragmentActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdSignActivity extends BaseFragmentActivity {
    /**
     * Null until onCreate runs; login, loginOut and onActivityResult all dereference it.
     */
    UMShareAPI mUmShareAPI = null;
    private boolean isDestroyed = false;
    private boolean isComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUmShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the third-party authorization screen to the SDK, which then calls
        // the UMAuthListener passed to doOauthVerify or deleteOauth.
        mUmShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void login(final Activity activity, final SHARE_MEDIA platform) {
        // each login may report one completion
        isComplete = false;
        mUmShareAPI.doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
                // only the first completion of this login is reported
                if (!isComplete) {
                    // Reset when the next login starts, so a repeated completion of this one
                    // reports nothing.
                    isComplete = true;
                    onResponse(shareMedia, SIGN_TYPE.LOGIN, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                // A cancel is reported exactly like an error, so the hook cannot tell the two
                // apart.
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN);
            }
        });
    }

    public void loginOut(Activity activity, SHARE_MEDIA platform) {
        mUmShareAPI.deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
                onResponse(shareMedia, SIGN_TYPE.LOGIN_OUT, map);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN_OUT);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                onErrorResponse(shareMedia, SIGN_TYPE.LOGIN_OUT);
            }
        });
    }

    /**
     * Empty hook for subclasses; map holds the key-value data the SDK passed to onComplete.
     */
    public void onResponse(SHARE_MEDIA shareMedia, SIGN_TYPE signType, Map<String, String> map) {
    }

    public void onErrorResponse(SHARE_MEDIA shareMedia, SIGN_TYPE signType) {
    }


    @Override
    public boolean isDestroyed() {
        // From API 17 the framework value is used and cached; below it, only the flag set in
        // onDestroy is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = super.isDestroyed();
        }
        return isDestroyed;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so code running during teardown already sees true on older
        // API levels.
        isDestroyed = true;
        super.onDestroy();
    }

    public enum SIGN_TYPE {LOGIN, LOGIN_OUT}
}
