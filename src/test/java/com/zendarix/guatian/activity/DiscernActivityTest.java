/*
 * Tests photo identification started from the community tab: identify builds a JPEG on disk, walks
 * the app's album chooser flow by handing results between activities and follows to
 * DiscernActivity. The tests then check the labels placed on the photo, the description page a
 * label opens, and the failure panel. clickText is a depth-first search for a view by its exact
 * text, also used by other tests for dialog menus.
 */
package com.zendarix.guatian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identification from the community tab's "拍照识别" control: pick a photo, DiscernActivity shows the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscernActivityTest extends ServerTest {
    /** The server's category-1 results become labels on the photo; a label opens its description. */
    @Test
    public void pickedPhotoShowsLabelsAndOpensDescription() throws Exception {
        DiscernActivity discern = identify();
        ViewGroup onPhoto = discern.findViewById(R.id.cloud_result_layout);
        AppHost.waitUntil(() -> onPhoto.getChildCount() > 1); // child 0 is the photo itself
        // Reads back the result list that the test server produced for the only identification
        // made in this test.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> results = (List<Map<String, Object>>)
                server.flowers.identifications.values().iterator().next().get("list");
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> r : results) {
            // Only results with category 1 become labels on the photo.
            if (((Number) r.get("category")).intValue() == 1) {
                // The score is rounded to a whole percent in the label, so a score of 87.6 gives
                // "(可信度88%)".
                expected.add(r.get("name") + "(可信度" + Math.round((Double) r.get("score")) + "%)");
            }
        }
        List<String> shown = new ArrayList<>();
        // Starts at 1 because child 0 is the photo; the comparison below also checks the labels'
        // order.
        for (int i = 1; i < onPhoto.getChildCount(); i++) {
            shown.add(((TextView) onPhoto.getChildAt(i).findViewById(R.id.cloud_name)).getText().toString());
        }
        assertEquals(expected, shown);

        onPhoto.getChildAt(1).performClick();
        WebActivity web = AppHost.follow(discern, WebActivity.class);
        // The first label must open a page titled with the first result's name that also contains
        // that name in its data.
        String name = (String) results.get(0).get("name");
        assertEquals(name, web.getIntent().getStringExtra(WebActivity.TAG_Title));
        assertTrue(web.getIntent().getStringExtra(WebActivity.TAG_DATA).contains(name));
    }

    /** A label whose description the server fails opens nothing. */
    @Test
    public void labelWithFailedDescriptionOpensNothing() throws Exception {
        // Every description request answers 500 with a failure body.
        server.override("GET", "/rest/classify/desc", r -> new StubServer.Status(500, StubServer.fail(500, "down")));
        DiscernActivity discern = identify();
        ViewGroup onPhoto = discern.findViewById(R.id.cloud_result_layout);
        AppHost.waitUntil(() -> onPhoto.getChildCount() > 1);
        onPhoto.getChildAt(1).performClick();
        // Waiting for the request to reach the server matters: checking right after the click
        // would pass before the failed response had been handled.
        AppHost.waitUntil(() -> server.log.contains("GET /rest/classify/desc"));
        AppHost.quiet(server);
        assertNull(shadowOf(discern).getNextStartedActivity());
    }

    /** An identification that the server fails shows the failure panel. */
    @Test
    public void failedIdentificationShowsFailurePanel() throws Exception {
        // With the flag set, the server fails the identification request.
        server.flowers.down = true;
        DiscernActivity discern = identify();
        TextView message = discern.findViewById(R.id.discern_fail);
        AppHost.waitUntil(() -> message.length() > 0);
        assertEquals(discern.getString(R.string.discern_fail), message.getText().toString());
        assertEquals(View.VISIBLE, discern.findViewById(R.id.discern_fail_layout).getVisibility());
        // After the failure the loading view is removed, not just hidden.
        assertEquals(View.GONE, discern.findViewById(R.id.fd_loadingView).getVisibility());
    }

    /** Taps the community tab's identify control, picks a photo made here, follows to DiscernActivity. */
    private DiscernActivity identify() throws Exception {
        // A 320 by 240 image with a blue background and a white circle; the class runs graphics in
        // native mode, so the bitmap is really drawn and compressed to JPEG.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(90, 150, 220));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(120, 100, 60, paint);
        File photo = File.createTempFile("sky", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_communicate).performClick();
        AppHost.waitUntil(() -> main.findViewById(R.id.tv_to_see) != null);
        main.findViewById(R.id.tv_to_see).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.utils_choose_album));
        // The album choice starts ChooseImageActivityV2 for a result; that intent is launched by
        // hand because the test drives every step of the flow itself.
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseImageActivityV2 chooser = AppHost.launch(ChooseImageActivityV2.class, choose);
        // The chooser in turn asks for an image; answering that request with the photo's file URI
        // stands in for the user picking it.
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The chooser's result code and intent are handed back to the main activity, which then
        // starts DiscernActivity.
        shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        DiscernActivity discern = AppHost.follow(main, DiscernActivity.class);
        // the picker's intents stay in the started list; drop them so that only later starts are followed
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return discern;
    }

    /**
     * Returns the click result of the first TextView, in depth-first order, whose text equals the
     * given text exactly; returns false when none matches, and performClick itself returns false
     * when the view has no click listener.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
