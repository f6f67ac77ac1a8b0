/*
 * Colours or makes the status bar translucent, applying each change only on Android versions that
 * support it.
 */
package com.zendarix.guatian.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：着色与透明
 */
public class SystemBarUtils {

    public static boolean isMoreKITKAT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 设置状态栏背景色
     *
     * @param darkFont true时状态栏文字、图标为深色（6.0及以上）
     */
    public static void setStatusBarBackColor(Activity activity, @ColorRes int colorRes, boolean darkFont) {
        // Window.setStatusBarColor exists from API 21, so earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour, and the colour is only drawn with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The flag is only ever added, so passing false later does not bring back light text.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 开关透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (!isMoreKITKAT()) return;
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The flag bit is set or cleared on a copy of the attributes, and setAttributes applies
        // the change to the window.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
