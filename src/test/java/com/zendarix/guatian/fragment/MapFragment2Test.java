/*
 * Robolectric tests of the weather home page, run against the stub server. home() drives the
 * launch from the splash permission dialog through the guide into MainActivity2, and loaded()
 * waits until the page has its data. chooseCity() goes through the city selection screen and hands
 * its result back to the main activity. ask() fetches the same stub replies the app reads, so each
 * assertion compares a view with the server's data rather than with fixed values. The helpers
 * expect a fully loaded MainActivity2, so each test starts with home().
 */
package com.zendarix.guatian.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.GuideActivity;
import com.zendarix.guatian.activity.MainActivity2;
import com.zendarix.guatian.activity.SplashActivity;
import com.zendarix.guatian.activity.WeatherSelectCityActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapFragment2Test extends ServerTest {
    /** The app's start: splash (the location stand-in gives 邢台市 信都区), guide, then the weather tab, loaded. */
    public static MainActivity2 home() throws Exception {
        // Uses the launcher intent for the app's own package, so the splash starts as it would
        // from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = AppHost.launch(SplashActivity.class, launch);
        // The permission dialog appears asynchronously; clicking before it is visible would find
        // no prompt to accept.
        AppHost.waitUntil(() -> splash.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.tv_open_permission).performClick();
        // Robolectric does not answer permission requests by itself. The test grants what was
        // asked on the shadow application, then delivers the result by hand.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[asked.length] is all zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        Activity guide = AppHost.follow(splash, GuideActivity.class);
        guide.findViewById(R.id.guide_enter).performClick();
        MainActivity2 main = AppHost.follow(guide, MainActivity2.class);
        loaded(main);
        return main;
    }

    /** Waits until the page shows its weather and days (its last calls); then past the app's one-second click guard. */
    static void loaded(MainActivity2 main) throws Exception {
        // Both texts start empty and are filled from separate replies, so the wait checks both;
        // checking only one could pass while the other is still empty.
        AppHost.waitUntil(() -> text(main, R.id.fragment_map_two_big_temp).length() > 0
                && text(main, R.id.gua_niang_bottom_tommorw_temp).length() > 0);
        AppHost.settle(1000);
    }

    public static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // layout has no such view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A reply of the stub server, read as the app reads it (older API calls carry a signature). */
    public static JsonElement ask(StubServer server, String method, String path) throws Exception {
        // Opens a new connection for each call. The path is appended to the host string as it is,
        // so it must start with a slash and carry its own query.
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("signature", "test");
        // The whole body must be a JSON object; a top-level array would fail getAsJsonObject.
        JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Replies wrap their data under either obj or payload; if neither key is present, Gson's
        // get returns null.
        return reply.has("obj") ? reply.get("obj") : reply.get("payload");
    }

    /** Chooses a city on the home page: change city, look the name up, take the first answer. */
    public static void chooseCity(MainActivity2 main, String query) throws Exception {
        // Remembers the current sunrise so the later wait can tell the new city's station data
        // from the old.
        String sunrise = text(main, R.id.gua_niang_bottom_true_sun_up);
        main.findViewById(R.id.fragment_map_two_change_city_layout).performClick();
        WeatherSelectCityActivity select = AppHost.follow(main, WeatherSelectCityActivity.class);
        EditText search = (EditText) select.findViewById(R.id.select_city_search);
        search.setText(query);
        // Fires the search the way the keyboard's search key would, without a real input method.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) select.findViewById(R.id.select_city_list);
        // Waits for results whose first row contains the query, so a list left over from before
        // the search is not picked.
        AppHost.waitUntil(() -> list.getCount() > 0 && list.getItemAtPosition(0).toString().contains(query));
        list.performItemClick(null, 0, 0);
        // Robolectric does not route results back by itself: receiveResult hands the select
        // screen's code and intent to the main activity's result handler.
        assertEquals(WeatherSelectCityActivity.RESULT_CODE_CITY, shadowOf(select).getResultCode());
        shadowOf(main).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // the new city's station has answered when its sunrise shows
        AppHost.waitUntil(() -> text(main, R.id.fragment_map_two_city).equals(query)
                && !text(main, R.id.gua_niang_bottom_true_sun_up).equals(sunrise));
        AppHost.settle(1000);
    }

    @Test
    public void homeShowsTheLocatedCityWeather() throws Exception {
        MainActivity2 main = home();
        // These are the same replies the page used for the located district, so the expectations
        // follow the stub data.
        JsonObject now = ask(server, "GET", "/rest/weather/now?locId=101090903").getAsJsonObject();
        JsonObject air = ask(server, "GET", "/rest/weather/air?locId=101090903").getAsJsonObject();
        JsonObject today = ask(server, "POST", "/api/v1/weather/element/forecastday/getForecastDay?stationNum=53797")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("信都区", text(main, R.id.fragment_map_two_city));
        // The big temperature is the raw tmp string plus a degree sign, with no rounding.
        assertEquals(now.get("tmp").getAsString() + "°", text(main, R.id.fragment_map_two_big_temp));
        assertEquals(now.get("wDesc").getAsString(), text(main, R.id.fragment_map_two_wether_tv));
        assertEquals(air.get("aqi").getAsString(), text(main, R.id.fragment_map_two_ari_num));
        // The today row rounds both values and puts temp24 first: temp24 12.6 and temp12 3.4 give
        // "13°/3°".
        assertEquals(Math.round(today.get("temp24").getAsDouble()) + "°/" + Math.round(today.get("temp12").getAsDouble()) + "°",
                text(main, R.id.gua_niang_bottom_today_temp));
        // the rows: hourly, apparent temperature by hour, the days
        AppHost.waitUntil(() -> ((ListView) main.findViewById(R.id.map_fragment_two_top_bottom_list)).getCount() == 7);
        // The hourly adapter has one item per element of the hourly reply.
        assertEquals(ask(server, "POST", "/api/v1/weather/element/hourdata/getHourdataInfo?stationNum=53797").getAsJsonArray().size(),
                ((RecyclerView) main.findViewById(R.id.map_fragment_two_top_top_rcy)).getAdapter().getItemCount());
        // the warning banner shows the city's newest warning
        JsonObject warn = ask(server, "GET", "/rest/weather/warning/list?locId=101090903&scope=city").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // Only the first element of the list is compared, so the stub's order decides which
        // warning counts as the newest.
        assertEquals(warn.get("issueContent").getAsString(), text(main, R.id.tv_device_info));
        // the user leaves and comes back: the page asks again, and the 7-day row is laid out again
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Drives the full leave-and-return sequence by hand, from pause to resume, so the
        // activity's restart path runs as it would on a device.
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        AppHost.quiet(server);
        // A view holder at position 2 shows the 7-day list was bound and laid out again; null
        // would mean it was not.
        assertNotNull(((RecyclerView) main.findViewById(R.id.map_fragment_two_big_rcy)).findViewHolderForAdapterPosition(2));
    }

    /** A city chosen with result code 1 replaces the located one; the category tabs filter its warnings by their tags. */
    @Test
    public void chosenCityReplacesTheLocatedOneAndTabsFilterWarnings() throws Exception {
        MainActivity2 main = home();
        chooseCity(main, "海淀区");
        JsonObject now = ask(server, "GET", "/rest/weather/now?locId=101010200").getAsJsonObject();
        // chooseCity only waited for the name and the sunrise; the big temperature comes from
        // another reply, so it is awaited separately.
        AppHost.waitUntil(() -> text(main, R.id.fragment_map_two_big_temp).equals(now.get("tmp").getAsString() + "°"));
        // Each tab's view carries its category in its tag, and the expected warning is fetched
        // with that tag, so no per-tab values are needed.
        for (int tab : new int[]{R.id.iv_map_category_rain, R.id.iv_map_category_wind, R.id.iv_map_category_temprature}) {
            View item = main.findViewById(tab);
            item.performClick();
            String expected = ask(server, "GET", "/rest/weather/warning/list?locId=101010200&scope=city&category=" + item.getTag())
                    .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("issueContent").getAsString();
            // Waits rather than asserting, because the click starts a request.
            AppHost.waitUntil(() -> text(main, R.id.tv_device_info).equals(expected));
        }
        // the temperature tab (tag 1) gives the temperature warning
        assertEquals("寒潮", text(main, R.id.tv_error_info).substring(0, 2));
    }
}
