/*
 * Opens WeatherActivity from the home screen's weather row and checks that the day list has as
 * many rows as the stub's daily forecast. It then changes city through WeatherSelectCityActivity
 * and relays its result back by hand. Finally it checks that the detail shows the stub's current
 * weather and name for the chosen district.
 */
package com.zendarix.guatian.activity;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.zendarix.guatian.fragment.MapFragment2Test.ask;
import static com.zendarix.guatian.fragment.MapFragment2Test.home;
import static com.zendarix.guatian.fragment.MapFragment2Test.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WeatherActivityTest extends ServerTest {
    /** Weather row -> detail with its day list; change city: province, city, district -> the detail shows that district. */
    @Test
    public void detailListsTheDaysAndShowsTheChosenDistrict() throws Exception {
        MainActivity2 main = home();
        main.findViewById(R.id.fragment_map_two_wether_layout).performClick();
        WeatherActivity detail = AppHost.follow(main, WeatherActivity.class);
        ListView days = (ListView) detail.findViewById(R.id.weather_forecast_list);
        // The expected day count comes from the stub; the wait also needs the current temperature
        // to be filled in.
        int expected = ask(server, "GET", "/rest/weather/daily?locId=101090903").getAsJsonArray().size();
        AppHost.waitUntil(() -> days.getCount() == expected && text(detail, R.id.current_temperature).length() > 0);

        detail.findViewById(R.id.change_city_layout).performClick();
        WeatherSelectCityActivity select = AppHost.follow(detail, WeatherSelectCityActivity.class);
        ListView list = (ListView) select.findViewById(R.id.select_city_list);
        // Each level is chosen by its visible name, waiting for the name to appear first, since
        // every tap loads the next level's list.
        for (String name : new String[]{"北京市", "北京", "朝阳区"}) {
            AppHost.waitUntil(() -> position(list, name) >= 0);
            list.performItemClick(null, position(list, name), 0);
        }
        // The selection screen ends with result code 1, and that result is handed to the detail
        // with the selection screen's own intent.
        assertEquals(1, shadowOf(select).getResultCode());
        shadowOf(detail).receiveResult(select.getIntent(), 1, shadowOf(select).getResultIntent());
        JsonObject now = ask(server, "GET", "/rest/weather/now?locId=101010300").getAsJsonObject();
        // The temperature shows as the stub's tmp value followed by "°C", next to the stub's
        // wDesc.
        AppHost.waitUntil(() -> text(detail, R.id.current_temperature).equals(now.get("tmp").getAsString() + "°C")
                && text(detail, R.id.current_weather).equals(now.get("wDesc").getAsString()));
        assertEquals("朝阳区", text(detail, R.id.city));
    }

    /**
     * Scans items in order and compares each with equals to name; it returns -1 when the name is
     * absent, which the waits treat as not ready yet.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }
}
