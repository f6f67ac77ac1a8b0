/*
 * Drives the feedback screen against the stub server that ServerTest provides, with a signed-in
 * user. The first test submits with no text and checks that a toast refuses it and nothing reaches
 * the server. It then enters text, submits, and waits until the server holds the record, the
 * screen is finishing and the success toast has shown. The second test delays the server's answer
 * so that the activity can be torn down while the request is still open, then checks that the
 * progress dialog no longer shows.
 */
package com.zendarix.guatian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ServerTest {
    @Test
    public void emptyIsRefusedThenFeedbackIsSent() throws Exception {
        Store.User user = AppHost.signIn(server, "反馈者");
        FeedbackActivity f = AppHost.launch(FeedbackActivity.class, new Intent());
        PersonalInfoTest.tap(f.findViewById(R.id.feedback_submitBtn));
        assertEquals(f.getString(R.string.feedback_content_not_null), ShadowToast.getTextOfLatestToast());
        // The refused submit must never reach the server, so the stub's feedback list is still
        // empty here.
        assertTrue(server.users.feedbacks.isEmpty());

        ((TextView) f.findViewById(R.id.feddback_contentEditText)).setText("雷达图打开有点慢");
        PersonalInfoTest.tap(f.findViewById(R.id.feedback_submitBtn));
        // The send completes asynchronously, so the test polls the stub server's record instead of
        // asserting at once.
        AppHost.waitUntil(() -> !server.users.feedbacks.isEmpty());
        // The dialog stays at least a second before the screen closes.
        AppHost.waitUntil(() -> {
            // Each poll moves the main looper's clock on by 100 ms. A close that is posted with a
            // delay only runs once that clock passes its due time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return f.isFinishing();
        });
        assertEquals(f.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // The first record is the only one, because the empty submit stored nothing.
        Map<String, Object> sent = server.users.feedbacks.get(0);
        assertEquals("雷达图打开有点慢", sent.get("description"));
        assertEquals(user.id, sent.get("userId"));
    }

    /** Closed while the request is still under way, the screen takes its progress dialog down. */
    @Test
    public void closingWhileSendingDismissesTheDialog() throws Exception {
        AppHost.signIn(server, "反馈者");
        // The 1.5 s sleep in the handler keeps the POST open while the activity is destroyed
        // below.
        server.override("POST", "/rest/feedbacks", r -> {
            Thread.sleep(1500);
            return StubServer.ok(null);
        });
        // This uses a controller rather than AppHost.launch so that the test itself can step the
        // activity through pause, stop and destroy.
        ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup();
        ((TextView) c.get().findViewById(R.id.feddback_contentEditText)).setText("雷达图打开有点慢");
        PersonalInfoTest.tap(c.get().findViewById(R.id.feedback_submitBtn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Destroy happens well before the delayed response, so the dialog has to go with the
        // screen and not with the result.
        c.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
