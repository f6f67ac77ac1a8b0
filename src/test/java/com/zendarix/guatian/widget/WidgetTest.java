/*
 * Covers three widgets. The bottom sheet moves by each step of the finger during a drag. The map
 * warning banner shows its text when no icon exists for its codes. Clicking MyClickText with
 * nothing to redo leaves its activity open. The widgets are built on a plain Activity set up by
 * Robolectric, and the last test also needs a signed-in user on the stub server.
 */
package com.zendarix.guatian.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvavik.bean.WeatherWarnInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends ServerTest {
    /** Each move of a drag moves the sheet by the finger's step since the last move. */
    @Test
    public void dragFollowsTheFinger() {
        // The sheet's top starts at 100; the finger goes down at y 500, then moves 20 to 520 and
        // 20 more to 540.
        BottomNestLinarLayout sheet = new BottomNestLinarLayout(Robolectric.setupActivity(Activity.class), null);
        sheet.layout(0, 100, 200, 400);
        sheet.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 500, 0));
        sheet.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 520, 0));
        sheet.onTouch(sheet, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 540, 0));
        // 100 plus the two 20-pixel steps gives a top of 140.
        assertEquals(140, sheet.getTop());
    }

    /** A warning whose codes have no icon still shows its text. */
    @Test
    public void warningWithoutIconShows() {
        MapWarnLayout banner = new MapWarnLayout(Robolectric.setupActivity(Activity.class), null);
        // An empty error handler is set before the data.
        banner.setOnError(error -> { });
        // Type code 99 and level code 09 are chosen as codes with no icon; the banner must still
        // show issueContent.
        banner.setData(new Gson().fromJson("{signalType:'暴雨',signalLevel:'蓝色',typeCode:'99',levelCode:'09',issueContent:'注意防范'}",
                WeatherWarnInfo.class));
        assertEquals("注意防范", ((TextView) banner.findViewById(R.id.tv_device_info)).getText().toString());
    }

    /** 再做一遍 with no wrong questions to redo leaves the screen open. */
    @Test
    public void redoWithNothingToRedoKeepsTheScreen() throws Exception {
        AppHost.signIn(server, "ann");
        Activity screen = Robolectric.setupActivity(Activity.class);
        // Clicking a MyClickText made with 1 sends a request whose logged form contains
        // "selectCount".
        new MyClickText(screen, 1).onClick(new View(screen));
        AppHost.waitUntil(() -> {
            // The log is read while holding its lock, so the test does not read it while a request
            // is being appended.
            synchronized (server.log) {
                return server.log.toString().contains("selectCount");
            }
        });
        AppHost.quiet(server);
        // With no wrong questions to redo, the click must not finish the activity.
        assertFalse(screen.isFinishing());
    }
}
