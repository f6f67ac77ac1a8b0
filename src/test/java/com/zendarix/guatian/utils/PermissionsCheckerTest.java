/*
 * Grants the two requested permissions one at a time and checks that PermissionsChecker reports a
 * lack until both are held, through both its static method and an instance.
 */
package com.zendarix.guatian.utils;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerTest {

    @Test
    public void lacksUntilEveryPermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] wanted = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
        // With only location granted, both the static and the instance check must still report a
        // lack, since camera is missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionsChecker.isLackPermissions(app, wanted));
        assertTrue(new PermissionsChecker(app).lacksPermissions(wanted));
        // After camera is granted too, every wanted permission is held and both checks report none
        // lacking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionsChecker.isLackPermissions(app, wanted));
        assertFalse(new PermissionsChecker(app).lacksPermissions(wanted));
    }
}
