/*
 * Tests the course page WebTwoActivity as opened from the training list. openCourse taps the row
 * with a given title and checks the loaded detail URL. icon reads the collect icon's state from
 * its drawable resource. Signed in, one tap collects the course in the stub store and a second tap
 * removes it; signed out, the tap fails and the icon stays.
 */
package com.zendarix.guatian.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.widget.ProgressWebViewWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Store;

import static com.zendarix.guatian.fragment.ObserveTabsTest.row;
import static com.zendarix.guatian.fragment.ObserveTabsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A course page from the training list: the page, and its icon that collects the course. */
@RunWith(RobolectricTestRunner.class)
public class WebTwoActivityTest extends ServerTest {
    /** Opens the course from the training list, as a tap on its row does. */
    private WebTwoActivity openCourse(String title, long id) throws Exception {
        NewObserverBottomMoreActivity list = AppHost.launch(NewObserverBottomMoreActivity.class, new Intent());
        row(shown(list, title)).performClick();
        WebTwoActivity page = AppHost.follow(list, WebTwoActivity.class);
        ProgressWebViewWrap web = page.findViewById(R.id.activity_web_two_connection_webView);
        // The page loads the stub's subject detail page with the course id as its query.
        assertEquals(server.host() + "/detail/subject_detail.html?id=" + id, shadowOf(web.getWebView()).getLastLoadedUrl());
        return page;
    }

    private static int icon(WebTwoActivity page) {
        // The icon state is read from the resource the drawable was created from.
        return shadowOf(((ImageView) page.findViewById(R.id.activity_web_two_connection_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void iconCollectsTheCourseAndRemovesIt() throws Exception {
        Store.User user = AppHost.signIn(server, "学员");
        int clouds = server.courses.addCategory("云");
        long id = server.courses.addCourse(clouds, 1, "积雨云与强对流", "判断雷暴");
        // A second course in the same category means the row has to be found by its title among
        // several.
        server.courses.addCourse(clouds, 1, "十大云属入门", "三族云");
        WebTwoActivity page = openCourse("积雨云与强对流", id);
        assertEquals("培训", ((TextView) page.findViewById(R.id.activity_web_two_title)).getText().toString());
        assertEquals(R.drawable.bottom_item_collection, icon(page));

        page.findViewById(R.id.activity_web_two_connection_image).performClick();
        AppHost.waitUntil(() -> icon(page) == R.drawable.bottom_item_delete_collection);
        // The store then holds exactly this course id for the user under type 4, and the
        // collect_success toast is shown.
        assertEquals(Collections.singletonList(id), server.store.collectedIds(user.id, 4));
        assertEquals(page.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.activity_web_two_connection_image).performClick();
        AppHost.waitUntil(() -> icon(page) == R.drawable.bottom_item_collection);
        assertFalse(server.store.collected(user, 4, id));
    }

    @Test
    public void signedOutCollectFailsAndKeepsTheIcon() throws Exception {
        // No user is signed in for this test.
        long id = server.courses.addCourse(server.courses.addCategory("云"), 1, "雨凇与雾凇", "冬季天气现象");
        WebTwoActivity page = openCourse("雨凇与雾凇", id);
        page.findViewById(R.id.activity_web_two_connection_image).performClick();
        AppHost.waitUntil(() -> page.getString(R.string.collect_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.bottom_item_collection, icon(page));
        // After the failed tap, no user has any collected entry in the store.
        assertFalse(server.store.collects.values().stream().anyMatch(l -> !l.isEmpty()));
    }
}
