/*
 * Starts the app through SplashActivity and the package's launch intent against the stub server,
 * covering three start paths. In the first, the permission panel is answered, then the guide and
 * the main screen follow and their tabs are switched. In the second, permissions are granted
 * already but location is off, and the app's settings page and the location settings are passed
 * through before the guide opens. In the third, the stub service reports downtime. launch returns
 * only after the service status request was logged and pending work has run.
 */
package com.zendarix.guatian.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.StartApp;
import com.zendarix.guatian.fragment.MainCommunicationFragment;
import com.zendarix.guatian.fragment.MainObserveFragment;
import com.zendarix.guatian.fragment.MapFragment2;
import com.zendarix.guatian.fragment.MineFragment;
import com.zendarix.guatian.fragment.NewObServerFragmentTwo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AuthApi;

import static com.zendarix.guatian.fragment.CommunicationFeedTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTest {
    @After
    public void tearDown() throws Exception {
        // AuthApi.setServiceUp is changed through a static call, so it is reset after each test to
        // leave the service up for the tests that follow.
        AuthApi.setServiceUp(true);
    }

    private SplashActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = AppHost.launch(SplashActivity.class, launch);
        // The splash screen always queries the service status first; the settle afterwards lets
        // its response be handled before the test goes on.
        AppHost.waitUntil(() -> server.log.contains("GET /rest/serviceStatus"));
        AppHost.settle(300);
        return splash;
    }

    @Test
    public void startReachesTheMainScreenWhoseTabsSwitch() throws Exception {
        server.courses.addCategory("云");
        SplashActivity splash = launch();
        // With nothing granted, the permission panel rl_dialog is visible.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_dialog).getVisibility());
        StartApp.grantAsked(splash);
        GuideActivity guide = AppHost.follow(splash, GuideActivity.class);
        guide.findViewById(R.id.guide_enter).performClick();
        MainActivity2 main = AppHost.follow(guide, MainActivity2.class);
        assertTrue(main.getCurrentFragment() instanceof MapFragment2);
        // Tabs and expected fragments are paired by index; the main screen starts on MapFragment2,
        // and the order returns to it last, so every click changes the shown fragment.
        int[] tabs = {R.id.tv_communicate, R.id.tv_me, R.id.tv_observe, R.id.tv_guatian, R.id.tv_dynamic};
        Class<?>[] shown = {MainCommunicationFragment.class, MineFragment.class, MainObserveFragment.class,
                NewObServerFragmentTwo.class, MapFragment2.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHost.settle(100);
            assertEquals(shown[i], main.getCurrentFragment().getClass());
            assertTrue(main.getCurrentFragment().isVisible());
        }
    }

    @Test
    public void permissionsGrantedInSettingsLetTheStartGoOn() throws Exception {
        // All five permissions are granted before launch, so nothing is left to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers are off, so the start stops at the location check after the
        // permissions.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SplashActivity splash = launch();
        // nothing is left to ask, so the panel's button leads to the app's settings page
        splash.findViewById(R.id.tv_open_permission).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Returning from the settings page makes the GPS dialog appear.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        // location is off: the GPS dialog leads to the location settings, where the user turns it on
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), splash.getString(R.string.certain)));
        Intent gps = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.getAction());
        // GPS is switched on before the location settings return with RESULT_CANCELED; the start
        // still goes on to GuideActivity, so the result code does not decide it.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(splash).receiveResult(gps, Activity.RESULT_CANCELED, null);
        AppHost.follow(splash, GuideActivity.class);
    }

    @Test
    public void serviceDownShowsTheMaintenanceDialog() throws Exception {
        AuthApi.setServiceUp(false);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("应用维护中，请先使用观测通"));
    }

    /**
     * Collects a TextView's own text, or each child's text recursively with a newline after each
     * child; any other view yields an empty string, and contains then matches the text anywhere.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i))).append('\n');
            }
        }
        return b.toString();
    }
}
