/*
 * Registers a permission listener on PermissionBaseActivity, recreates the activity as a rotation
 * would, and then delivers a granted result to the new instance. It checks that neither callback
 * of the old listener runs. No server is involved.
 */
package com.zendarix.guatian.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PermissionBaseActivityTest {
    /** Recreated while the system asks (a rotation), the screen takes the late result without its old listener. */
    @Test
    public void resultAfterRecreationIsTakenWithoutTheOldListener() {
        ActivityController<PermissionBaseActivity> c = Robolectric.buildActivity(PermissionBaseActivity.class).setup();
        String[] camera = {Manifest.permission.CAMERA};
        // answers[0] counts grants and answers[1] counts denials. Both must stay zero.
        int[] answers = {0, 0};
        c.get().permissions(camera, new PermissionBaseActivity.PermissionsResultListener() {
            public void onPermissionGranted() { answers[0]++; }
            public void onPermissionDenied() { answers[1]++; }
        });
        c.recreate();
        // After recreate, c.get() returns the new instance, so the result arrives where no
        // listener was registered.
        c.get().onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0, answers[0] + answers[1]);
    }
}
