/*
 * Keeps a process-wide stack of live activities, pushed when each is created and removed when it
 * is destroyed, through lifecycle callbacks registered once on the application. Only activities
 * created after the first getInstance call are tracked. finishCurrentActivity finishes the most
 * recently created activity that is still alive.
 */
package com.zendarix.guatian.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zendarix.guatian.MainApplication;

import java.util.Stack;

/**
 * 界面栈：通过生命周期回调记录已创建的界面
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static AppManager sInstance;
    private final Stack<Activity> mActivities = new Stack<>();

    /**
     * 首次调用时开始记录；应用启动时调用一次可记录全部界面
     */
    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
            // Registration happens only on this first call, so later getInstance calls don't add
            // duplicate callbacks.
            MainApplication.getInstance().registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    /**
     * 结束当前（最上层）界面
     */
    public void finishCurrentActivity() {
        if (!mActivities.isEmpty()) {
            // The top is the latest created activity, not necessarily the one in the foreground;
            // an empty stack does nothing.
            mActivities.peek().finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove finds the activity wherever it sits in the stack, not only at the top.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
