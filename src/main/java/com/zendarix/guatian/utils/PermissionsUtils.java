/*
 * Checks runtime permissions and asks the user for them when any is missing.
 */
package com.zendarix.guatian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {

    public static void requestPermissions(Activity ctx, String... permissions){
        // When at least one permission is missing, the whole list is requested, including ones
        // already granted, with request code 0, which the activity's permission result callback
        // receives.
        if (isLackPermissions(ctx, permissions)) {
            ActivityCompat.requestPermissions(ctx, permissions, 0);
        }
    }

    public static boolean isLackPermissions(Context ctx, String... permissions){
        boolean lacks = false;
        // An empty list never counts as lacking, so nothing is requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                lacks = true;
                break;
            }
        }
        return lacks;
    }
}
