/*
 * Tests WaringActivity in two ways: opened from the home screen's warning banner, with its rows
 * compared to the stub server's city warning list, and after recreation, counting the fragments
 * placed in R.id.content.
 */
package com.zendarix.guatian.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.zendarix.guatian.fragment.MapFragment2Test.ask;
import static com.zendarix.guatian.fragment.MapFragment2Test.home;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WaringActivityTest extends ServerTest {
    /** Warning banner -> every warning of the city, newest first. */
    @Test
    public void bannerOpensTheCityWarnings() throws Exception {
        MainActivity2 main = home();
        main.findViewById(R.id.map_two_warn).performClick();
        WaringActivity page = AppHost.follow(main, WaringActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.pageable_recycler);
        // The expected rows are read straight from the stub with this query.
        JsonArray expected = ask(server, "GET", "/rest/weather/warning/list?locId=101090903&scope=city&pageSize=20")
                .getAsJsonObject().getAsJsonArray("list");
        // waitRows waits until the list shows as many rows as the stub returned; the rows are then
        // compared by index on issueContent.
        NewWarningActivityTest.waitRows(list, expected.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getAsJsonObject().get("issueContent").getAsString(),
                    ((TextView) NewWarningActivityTest.row(list, i).findViewById(R.id.tv_warn_content)).getText());
        }
    }

    /** Recreated (a rotation), the screen keeps its one restored list. */
    @Test
    public void recreationKeepsOneWarningList() throws Exception {
        // Built with an empty intent and recreated once; exactly one fragment may sit in
        // R.id.content afterwards, so the restored list is not joined by a second one.
        ActivityController<WaringActivity> c = Robolectric.buildActivity(WaringActivity.class, new Intent()).setup();
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.content).count());
    }
}
