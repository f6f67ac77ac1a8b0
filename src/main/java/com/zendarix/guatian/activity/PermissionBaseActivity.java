/*
 * Checks a set of runtime permissions and reports the outcome through one listener. permissions()
 * collects the ones still denied. If none are, it calls onPermissionGranted at once; otherwise it
 * asks the system for just those, with request code 1. The answer arrives in
 * onRequestPermissionsResult, which uses the listener stored by the latest permissions() call, so
 * one request should finish before the next call replaces it.
 */
package com.zendarix.guatian.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionBaseActivity extends BaseFragmentActivity {
    private static final String TAG = "PermissionBaseActivity";

    public interface PermissionsResultListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }
    /**
     * Holds only the permissions found denied in the latest permissions() call; it is cleared at
     * the start of each call, so entries never carry over between requests.
     */
    List<String> mPermissionList = new ArrayList<>();
    private PermissionsResultListener mPermissionListener;

    public void permissions(String[] permissions, PermissionsResultListener permissionListener) {
        mPermissionList.clear();
        mPermissionListener = permissionListener;
        for (int i = 0; i < permissions.length; i++) {
            int result = ContextCompat.checkSelfPermission(this, permissions[i]);
            Log.e(TAG, "ContextCompat.checkSelfPermission: " + result);
            // Example: with CAMERA granted and RECORD_AUDIO denied, only RECORD_AUDIO is added and
            // later requested.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                mPermissionList.add(permissions[i]);
            }
        }
        Log.e(TAG, "mPermissionList: " + mPermissionList.size());
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            mPermissionListener.onPermissionGranted();
        } else {//请求权限方法
            String[] newPermissionStr = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // The request code is fixed at 1, and onRequestPermissionsResult does not check it.
            ActivityCompat.requestPermissions(this, newPermissionStr, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e(TAG, "onRequestPermissionsResult: " + grantResults.length);
        // After a recreation the listener of the earlier instance is gone, and nobody waits for the result.
        if (mPermissionListener == null) {
            return;
        }
        // The system delivers an empty result array when the request is cancelled, and that case
        // is reported as denied.
        if (grantResults.length != 0) {

            for (int result : grantResults) {
                // A single denial reports denied once and skips the granted callback.
                if (result == PackageManager.PERMISSION_DENIED) {
                    mPermissionListener.onPermissionDenied();
                    return;
                }
            }

            mPermissionListener.onPermissionGranted();

        } else {
            mPermissionListener.onPermissionDenied();
        }
    }

}
