/*
 * Checks the air-quality detail screen opened from the home map's AQI panel, once for the default
 * Hebei location and once for a district outside Hebei. Each test opens the screen and then asks
 * the test server the same questions the screen asks. It then waits for the asynchronous load to
 * fill the views and compares the shown values with the server's answers. The severe-AQI test
 * overrides both data endpoints, so both paths get the same AQI of 350.
 */
package com.zendarix.guatian.activity;

import android.view.View;

import com.google.gson.JsonObject;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.widget.CircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

import static com.zendarix.guatian.fragment.MapFragment2Test.ask;
import static com.zendarix.guatian.fragment.MapFragment2Test.chooseCity;
import static com.zendarix.guatian.fragment.MapFragment2Test.home;
import static com.zendarix.guatian.fragment.MapFragment2Test.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AirQualityDetilsActivityTest extends ServerTest {
    /** AQI -> a Hebei city's station: environment, province ranking, contaminants. */
    @Test
    public void aqiOpensTheStationDetailsInHebei() throws Exception {
        MainActivity2 main = home();
        main.findViewById(R.id.fragment_map_two_ari_layout).performClick();
        AirQualityDetilsActivity air = AppHost.follow(main, AirQualityDetilsActivity.class);
        assertNull("only the screen's own title bar", air.getSupportActionBar());
        // Resolves the station for the default Hebei coordinates the same way the screen does; the
        // later requests are keyed by this station number, so the expectations match what the
        // screen received.
        String station = ask(server, "POST", "/api/v1/weather/element/pmstationinfoupdatenew/getElementInfo?latitude=37.06&longitude=114.47")
                .getAsJsonObject().get("stationNum").getAsString();
        JsonObject env = ask(server, "POST", "/api/v1/weather/element/elementhour/getCityEnvironment?stationNum=" + station).getAsJsonObject();
        int rank = ask(server, "POST", "/api/v1/weather/element/elementhour/getAqiRanking?stationNum=" + station)
                .getAsJsonObject().get("provinceCount").getAsInt();
        double pm25 = ask(server, "POST", "/api/v1/weather/element/elementhour/getCityContaminants?stationNum=" + station)
                .getAsJsonObject().get("pm25").getAsDouble();
        // Loading is asynchronous, so the test waits until the ranking, the PM2.5 text and the AQI
        // number are all filled before asserting anything; the PM2.5 text only has to be non-empty
        // here.
        AppHost.waitUntil(() -> text(air, R.id.activity_air_quality_detils_paiming).equals("全省排名:" + rank)
                && text(air, R.id.activity_air_quality_detils_pm25_tv).length() > 0
                && text(air, R.id.activity_air_quality_detils_air_zhiliang_num).equals(env.get("aqi_val").getAsString()));
        assertEquals(env.get("city").getAsString(), text(air, R.id.activity_air_quality_detils_location_name));
        // The shown PM2.5 is parsed and compared within 0.01, so a different number format such as
        // trailing zeros still passes.
        assertEquals(pm25, Double.parseDouble(text(air, R.id.activity_air_quality_detils_pm25_tv)), 0.01);
    }

    /** An AQI above 300 takes the ring's own band: 500 - round(350 / 200 * 17) + 85, in Hebei and outside. */
    @Test
    public void severeAqiTakesItsOwnRingBand() throws Exception {
        // The Hebei path reads getCityEnvironment and the path outside Hebei reads
        // getAirDataByPoint, so both are overridden with an AQI of 350.
        server.override("POST", "/api/v1/weather/element/elementhour/getCityEnvironment", r -> Store.map("code", 0, "obj",
                Store.map("city", "邢台市", "startTime", "2026-01-01 08:00:00", "aqi_class", "严重污染", "aqi_val", 350)));
        server.override("POST", "/api/v1/weather/rpc/environmentalAir/getAirDataByPoint", r -> Store.map("code", 0, "obj",
                Store.map("aqi", "350", "aqiClass", "严重污染", "dataTime", "2026-01-01 08:00:00")));
        MainActivity2 main = home();
        // A null entry keeps the default Hebei location; the second pass switches to a district
        // outside Hebei before opening the screen again.
        for (String city : new String[]{null, "海淀区"}) {
            if (city != null) {
                AppHost.settle(1000); // the home page takes no second tap within a second
                chooseCity(main, city);
            }
            main.findViewById(R.id.fragment_map_two_ari_layout).performClick();
            AirQualityDetilsActivity air = AppHost.follow(main, AirQualityDetilsActivity.class);
            AppHost.waitUntil(() -> text(air, R.id.activity_air_quality_detils_air_zhiliang_num).equals("350"));
            // Worked from the method's own formula: 350 / 200 * 17 = 29.75, which rounds to 30,
            // and 500 - 30 + 85 = 555.
            assertEquals(555, ((CircleProgressBar) air.findViewById(R.id.progressBar)).getProgress());
        }
    }

    /** A city outside Hebei takes the by-point data, without the province ranking. */
    @Test
    public void outsideHebeiShowsTheByPointData() throws Exception {
        MainActivity2 main = home();
        chooseCity(main, "海淀区");
        main.findViewById(R.id.fragment_map_two_ari_layout).performClick();
        AirQualityDetilsActivity air = AppHost.follow(main, AirQualityDetilsActivity.class);
        // Fetches the by-point record for the chosen district's coordinates, so the expected AQI
        // and NO2 come from the same data the screen shows.
        JsonObject point = ask(server, "POST", "/api/v1/weather/rpc/environmentalAir/getAirDataByPoint?latitude=39.96&longitude=116.3")
                .getAsJsonObject();
        AppHost.waitUntil(() -> text(air, R.id.activity_air_quality_detils_air_zhiliang_num).equals(point.get("aqi").getAsString()));
        assertEquals("北京", text(air, R.id.activity_air_quality_detils_location_name));
        // Outside Hebei the ranking view keeps its place in the layout but is hidden, so its
        // visibility is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, air.findViewById(R.id.activity_air_quality_detils_paiming).getVisibility());
        assertEquals(point.get("no2").getAsDouble(), Double.parseDouble(text(air, R.id.activity_air_quality_detils_n02_tv)), 0.01);
    }
}
