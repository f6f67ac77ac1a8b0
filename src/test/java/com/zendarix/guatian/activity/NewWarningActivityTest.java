/*
 * Opens the warning list from the home page's bell and checks it against the stub server's warning
 * endpoints. It also checks that opening a warning marks it read, both on the server and on the
 * bell's badge. The list carries an empty header at adapter position 0. Because of that, waitRows
 * expects n + 1 items and row(i) reads position i + 1.
 */
package com.zendarix.guatian.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static com.zendarix.guatian.fragment.MapFragment2Test.ask;
import static com.zendarix.guatian.fragment.MapFragment2Test.home;
import static com.zendarix.guatian.fragment.MapFragment2Test.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewWarningActivityTest extends ServerTest {
    private static JsonArray warnings(StubServer server) throws Exception {
        // This is the first page, from 0 up to 10 warnings, for location 53797, as the test
        // compares it with the screen.
        return ask(server, "GET", "/rest/weather/warning?locId=53797&from=0&max=10").getAsJsonArray();
    }

    /** Waits for the list to settle with the given number of warnings (after the list's empty header). */
    static void waitRows(RecyclerView list, int n) throws Exception {
        // All conditions must hold together: the count includes the header, no update or animation
        // is pending, and the last row has a bound holder. For n = 3 the count must be 4 and
        // position 3 must have a holder.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == n + 1 && !list.hasPendingAdapterUpdates() && !list.isAnimating()
                && list.findViewHolderForAdapterPosition(n) != null);
    }

    static android.view.View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so call
        // waitRows first or this throws.
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** Bell -> the city's warnings; a tap opens the warning's page. */
    @Test
    public void bellListsTheCityWarnings() throws Exception {
        MainActivity2 main = home();
        main.findViewById(R.id.fragment_map_two_notiy).performClick();
        NewWarningActivity page = AppHost.follow(main, NewWarningActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.pageable_recycler);
        JsonArray expected = warnings(server);
        waitRows(list, expected.size());
        JsonObject first = expected.get(0).getAsJsonObject();
        // The title is city + "发布" + type + level + "预警", built from the first warning the server
        // returns.
        assertEquals(first.get("city").getAsString() + "发布" + first.get("type").getAsString() + first.get("level").getAsString() + "预警",
                ((TextView) row(list, 0).findViewById(R.id.item_new_warning_fragment_title)).getText());
        row(list, 0).performClick();
        WebActivity web = AppHost.follow(page, WebActivity.class);
        // The web page URL must end in /m/warning/ followed by the warning's id.
        assertTrue(web.getIntent().getStringExtra(WebActivity.TAG_URL).endsWith("/m/warning/" + first.get("id").getAsString()));
    }

    /** Opening an unread warning marks it read: the server counts one less and the home page's bell follows. */
    @Test
    public void openingAWarningMarksItRead() throws Exception {
        MainActivity2 main = home();
        // The badge text must equal the server's unread count before anything is opened.
        int unread = ask(server, "GET", "/rest/weather/warning/unviewed?locId=53797").getAsInt();
        assertEquals(String.valueOf(unread), text(main, R.id.fragment_map_two_notiy_num_tv));
        main.findViewById(R.id.fragment_map_two_notiy).performClick();
        NewWarningActivity page = AppHost.follow(main, NewWarningActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.pageable_recycler);
        // The list is expected to hold exactly as many rows as there are unread warnings.
        waitRows(list, unread);
        row(list, 0).performClick();
        AppHost.follow(page, WebActivity.class);
        // The stub sets the first warning's read flag to 1 once its page opens.
        assertEquals(1, warnings(server).get(0).getAsJsonObject().get("read").getAsInt());
        assertEquals(unread - 1, ask(server, "GET", "/rest/weather/warning/unviewed?locId=53797").getAsInt());
        // The badge refreshes asynchronously after the return, so it is polled until it shows one
        // less.
        AppHost.waitUntil(() -> text(main, R.id.fragment_map_two_notiy_num_tv).equals(String.valueOf(unread - 1)));
    }
}
