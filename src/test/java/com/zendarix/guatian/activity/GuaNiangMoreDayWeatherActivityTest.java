/*
 * Follows the home page's today/tomorrow panel to the fifteen-day screen on a fixed 360×640 dp
 * configuration. It compares the list with what the stub server answers, queried directly through
 * MapFragment2Test's ask. The drawn helper reads a temperature curve's label by drawing the view
 * onto a canvas whose drawText only records its string. Share is checked by the type of the latest
 * dialog.
 */
package com.zendarix.guatian.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.widget.dialog.BottomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.zendarix.guatian.fragment.MapFragment2Test.ask;
import static com.zendarix.guatian.fragment.MapFragment2Test.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GuaNiangMoreDayWeatherActivityTest extends ServerTest {
    /** The text a temperature curve writes beside its point. */
    private static String drawn(View curve) {
        // A one-element array lets the anonymous Canvas subclass hand its result back out.
        String[] text = new String[1];
        // The bitmap matches the view's laid-out size, so the view must already be measured when
        // this is called.
        curve.draw(new Canvas(Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                // Only drawText is intercepted and the call draws nothing. If the view writes
                // several strings, the last one wins.
                text[0] = s;
            }
        });
        // This returns null when the view draws no text, which fails the equality check.
        return text[0];
    }

    /** Today/tomorrow -> fifteen days from yesterday, the row labelled today with today's weather, its high on the
     *  upper curve and its low on the lower one; share opens the panel. */
    @Test
    public void todayTomorrowOpensFifteenDays() throws Exception {
        MainActivity2 main = home();
        main.findViewById(R.id.gua_niang_bottom_today_tommorw_layout).performClick();
        GuaNiangMoreDayWeatherActivity days = AppHost.follow(main, GuaNiangMoreDayWeatherActivity.class);
        RecyclerView list = (RecyclerView) days.findViewById(R.id.activity_gua_niang_more_day_weather_rcy);
        // The expected list comes from the same stub data, so the count check follows whatever the
        // stub holds rather than a fixed number.
        JsonArray expected = ask(server, "POST", "/api/v1/weather/element/forecastday/getFifteenDayInfo?stationNum=101090903")
                .getAsJsonObject().getAsJsonArray("resultArray");
        // This waits for the adapter and for more than one laid-out child, because adapter
        // position 1 is read next.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // Position 0 is yesterday, so today sits at position 1.
        RecyclerView.ViewHolder today = list.findViewHolderForAdapterPosition(1);
        assertEquals("今天", ((TextView) today.itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_day_zi)).getText());
        JsonObject forecast = ask(server, "POST", "/api/v1/weather/element/forecastday/getForecastDay?stationNum=53797")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(forecast.get("weathertext12").getAsString(),
                ((TextView) today.itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_weather_tv)).getText());
        // Math.round turns 23.5 into 24, giving "24°", and turns -2.5 into -2. The curve's label
        // has to use the same rounding.
        assertEquals(Math.round(forecast.get("temp12").getAsDouble()) + "°",
                drawn(today.itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_top_widget)));
        assertEquals(Math.round(forecast.get("temp24").getAsDouble()) + "°",
                drawn(today.itemView.findViewById(R.id.item_activity_gua_niang_more_day_weather_rcy_bottom_widget)));

        days.findViewById(R.id.activity_gua_niang_more_day_weather_share_image).performClick();
        // The share tap must open the app's BottomMenu dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomMenu);
    }
}
