/*
 * Reports whether any of a set of runtime permissions is not granted, either through an instance
 * bound to the application context or through a static call that takes any context.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * check is has permissions
 */

public class PermissionsChecker {
    private final Context mContext;
    public static final String PERMISSIONS_GRANTED = "com.zendarix.guatian.permission_granted"; // 权限通过

    public PermissionsChecker(Context context) {
        // Keeps only the application context, so holding a checker does not keep an Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        boolean lacks = false;
        // Stops at the first missing permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                lacks = true;
                break;
            }
        }
        return lacks;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    public static boolean isLackPermissions(Context ctx, String... permissions){
        boolean lacks = false;
        for (String permission : permissions) {
            // Gives the same result as lacksPermissions, since checkSelfPermission returns either
            // granted or denied.
            if (ContextCompat.checkSelfPermission(ctx, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                lacks = true;
                break;
            }
        }
        return lacks;
    }
}
