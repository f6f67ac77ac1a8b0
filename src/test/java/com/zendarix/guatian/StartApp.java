package com.zendarix.guatian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zendarix.guatian.activity.GuideActivity;
import com.zendarix.guatian.activity.MainActivity2;
import com.zendarix.guatian.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host: starts the stub server, launches the launcher activity as the
 * launcher intent does, accepts the permission panel as a user would, follows the screens that the
 * app opens and saves a picture of each to target/. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppHost.startServer().seedDemo();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            SplashActivity splash = AppHost.launch(SplashActivity.class, launch);
            AppHost.settle(1500);
            AppHost.screenshot(splash, "start-1-splash");
            grantAsked(splash);
            Activity next = AppHost.follow(splash, GuideActivity.class);
            AppHost.screenshot(next, "start-2-guide");
            next.findViewById(R.id.guide_enter).performClick();
            MainActivity2 main = AppHost.follow(next, MainActivity2.class);
            AppHost.settle(3000);
            AppHost.screenshot(main, "start-3-main");
            System.out.println("screens saved in target/start-*.png; requests: " + server.log);
        } finally {
            AppHost.stop(server);
        }
    }

    /** Taps the panel's button and grants what the app asks for. */
    public static void grantAsked(Activity splash) {
        splash.findViewById(R.id.tv_open_permission).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, results);
    }
}
