package com.zendarix.guatian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.GuatianLocation;
import com.zendarix.guatian.utils.NoFastClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;
import zenvavik.bean.UserIdentityInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for tests: runs the main looper while the app's calls reach the stub
 * server, follows the activities that the app starts, and draws a screen to a PNG file.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the stub server at the address the app is set to call (resource server_host, or
     * -Dguatian.host), after dropping what an earlier test's application left in the singletons, as
     * a new process of the app would start.
     */
    public static StubServer startServer() throws Exception {
        forget(DataCenter.class, "mSharedPreferencesManager");
        forget(AccountCenter.class, "ourInstance");
        Field lastClick = NoFastClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        Constructor<GuatianLocation> location = GuatianLocation.class.getDeclaredConstructor();
        location.setAccessible(true);
        Field instance = GuatianLocation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, location.newInstance());
        String host = System.getProperty("guatian.host",
                RuntimeEnvironment.getApplication().getString(R.string.server_host));
        return new StubServer(URI.create(host).getPort()).start();
    }

    /** Lets the calls still under way come back: waits until no request reaches the server for a while. */
    public static void quiet(StubServer server) throws Exception {
        int seen;
        int rounds = 0;
        do {
            seen = server.log.size();
            settle(300);
        } while (seen != server.log.size() && ++rounds < 30);
    }

    /**
     * Stops the server once the calls under way are back (a call left running would reach the next
     * test's server with this test's token and sign that test's user out).
     */
    public static void stop(StubServer server) throws Exception {
        quiet(server);
        server.stop();
    }

    /** A user of the server, signed in on the app as after a login (token saved, login flag set). */
    public static Store.User signIn(StubServer server, String nickname) {
        Store.User user = server.store.newUser(nickname);
        Map<String, Object> tokens = server.store.issue(user);
        UserIdentityInfo identity = new UserIdentityInfo();
        identity.setId(user.id);
        identity.setToken((String) tokens.get("token"));
        identity.setRefreshToken((String) tokens.get("refreshToken"));
        AccountCenter.getInstance().saveUserIdentityInfo(identity);
        MainApplication.getInstance().onUserLoginIn(user.id, false);
        return user;
    }

    /** Drops a singleton that holds the preferences of an earlier test's application. */
    private static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Boolean done = condition.call();
            if (done != null && done) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, so that calls under way come back. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity that the given one starts, and starts it as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        // Intents for the system (the permission prompt, settings) name no component of the app.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return launch(expected, next[0]);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * Taps the view as a finger would: it must show with a size inside the window, and the touch
     * goes to the window at the view's centre.
     */
    public static void touch(Activity activity, View view) {
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("no finger reaches " + view);
        }
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
