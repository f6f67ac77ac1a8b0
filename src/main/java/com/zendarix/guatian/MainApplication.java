/*
 * Sets up process-wide state when the app starts. It keeps a static reference to itself for
 * getInstance and getContext, and points the network layer's host and base URL at the configured
 * server. It installs the HTTP authenticator and wires the push library so that tapping a
 * notification opens the link in its content. The two login hooks keep the stored login flag and
 * the push account in step with who is signed in.
 */
package com.zendarix.guatian;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.module.TokenAuthenticator;
import com.zendarix.guatian.utils.XingeUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import robu.dfer.mipushlib.RobuPush;
import robusoft.http.RobuHttp;
import zenvavik.network.BusinessConstants;

public class MainApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application is created, and
     * getContext throws NullPointerException then.
     */
    private static MainApplication instance;
    private final Logger logger = LoggerFactory.getLogger("Guatian");

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The back end's host comes from a setting; it must be known before Services is loaded.
        BusinessConstants.HOST = System.getProperty("guatian.host", getString(R.string.server_host));
        BusinessConstants.setBaseURL(BusinessConstants.HOST);
        RobuHttp.setAuthenticator(new TokenAuthenticator());
        // 点击推送通知：打开内容里的链接（从应用的Context启动页面，需NEW_TASK）
        RobuPush.setPushListener(new RobuPush.PushListenerAdapter() {
            @Override
            public void onNotificationMessageClicked(Context context, MiPushMessage message) {
                if (message.getContent() != null) {
                    XingeUtils.parseUri(new ContextWrapper(context) {
                        @Override
                        public void startActivity(Intent intent) {
                            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }, Uri.parse(message.getContent()));
                }
            }
        });
        RobuPush.init(this);
    }

    public Logger getLogger() {
        return logger;
    }

    public String getAppId() {
        return getString(R.string.wx_app_id);
    }

    /**
     * @param anonymous true for a login by device id, which is not a user's own login
     */
    public void onUserLoginIn(long userId, boolean anonymous) {
        // An anonymous login stores the login flag as false and binds no push account; only a real
        // user id becomes the push account, as its decimal string.
        DataCenter.getInstance().setLogin(!anonymous);
        if (!anonymous) {
            RobuPush.setAccount(this, String.valueOf(userId));
        }
    }

    public void onUserLoginOut(long userId) {
        DataCenter.getInstance().setLogin(false);
        // Unbinding uses the same decimal-string form of the id that onUserLoginIn set.
        RobuPush.unsetAccount(this, String.valueOf(userId));
    }
}
