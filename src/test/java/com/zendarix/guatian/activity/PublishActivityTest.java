/*
 * Drives the publish screen against the stub server, starting from the communication feed. The
 * first test writes text, appends an emoji, picks a photo, removes it and picks another, chooses a
 * place in AddressActivity, publishes, and then checks the new feed entry. The second test checks
 * that publishing without a photo is refused. It also checks the back-key dialog, which keeps or
 * drops the typed text across a new activity instance. Each activity change is followed through
 * next, which takes the intent the current activity started and builds the target activity from
 * it; pickPhoto supplies the picker's answer by hand.
 */
package com.zendarix.guatian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.fragment.CommunicationFragment;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.manager.upload.UploadState;
import com.zendarix.guatian.widget.UploadPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.zendarix.guatian.fragment.CommunicationFeedTest.openFeed;
import static com.zendarix.guatian.fragment.CommunicationFeedTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here runs on a screen configured as 360 by 640 dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PublishActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // Signs in "ann" and seeds one question by another user "bob", so the feed starts with
        // exactly one entry; the first test relies on this when it later expects two entries after
        // publishing.
        AppHost.signIn(server, "ann");
        server.community.addQuestion(server.store.newUser("bob").id, "叶子发黄怎么办", "上海", null, null);
    }

    /** Text with an emoji, a picked photo uploaded at once, a place from AddressActivity: published, first in the feed. */
    @Test
    public void publishShowsInFeed() throws Exception {
        CommunicationFragment feed = openFeed();
        // Waiting for the seeded entry first means the later size check of 2 counts only the new
        // post.
        AppHost.waitUntil(() -> feed.getDataList().size() == 1);
        // The publish icon only starts an intent; next asserts that it targets PublishActivity and
        // builds that activity through setup.
        feed.getActivity().findViewById(R.id.iv_publish).performClick();
        ActivityController<PublishActivity> c = next(feed.getActivity(), PublishActivity.class);
        PublishActivity publish = c.get();
        EditText text = publish.findViewById(R.id.publish_content_et);
        text.setText("这是什么树？");
        text.requestFocus();
        shadowOf(publish).setCurrentFocus(text); // Robolectric's Activity.getCurrentFocus() does not follow the window
        // With the cursor at the end, the emoji is appended after the text, so the expected string
        // below is the text followed by the first emoji item.
        text.setSelection(text.length());
        publish.findViewById(R.id.input_panel_emoji).performClick();
        // The emoji pane is a fragment whose root view is itself the GridView of emojis.
        GridView emojis = (GridView) publish.getSupportFragmentManager().findFragmentById(R.id.emoji_pane_ll).getView();
        shadowOf(emojis).performItemClick(0);
        // The expected text is built from the adapter's first item rather than from a fixed emoji,
        // so it follows whatever the pane lists first.
        String typed = "这是什么树？" + emojis.getAdapter().getItem(0);
        assertEquals(typed, text.getText().toString());
        GridView grid = publish.findViewById(R.id.publish_images_gv);
        pickPhoto(publish, grid);
        // Uploading starts as soon as the picture is picked; the adapter's first item becomes
        // SUCCESS without any publish tap.
        AppHost.waitUntil(() -> ((UploadBean) grid.getAdapter().getItem(0)).getState() == UploadState.SUCCESS);
        // the first picture's cancel removes it; another one is picked
        AppHost.waitUntil(() -> grid.getChildAt(0) instanceof UploadPhotoView);
        // Child index 2 of the UploadPhotoView cell is touched; afterwards the adapter count falls
        // back to 1, and pickPhoto then finds the add cell again as the grid's last child.
        AppHost.touch(publish, ((ViewGroup) grid.getChildAt(0)).getChildAt(2));
        AppHost.waitUntil(() -> grid.getAdapter().getCount() == 1);
        pickPhoto(publish, grid);
        AppHost.waitUntil(() -> ((UploadBean) grid.getAdapter().getItem(0)).getState() == UploadState.SUCCESS);
        // Both pictures reached the stub's upload store, so removing the first one does not remove
        // its upload; the post itself carries only one picture, as the final assertion shows.
        assertEquals(2, server.uploads.files.size());

        // Clicking this view starts AddressActivity, which next asserts.
        publish.findViewById(R.id.information_UseProtocol_ll).performClick();
        ActivityController<AddressActivity> a = next(publish, AddressActivity.class);
        ListView places = a.get().findViewById(R.id.address_lv);
        AppHost.waitUntil(() -> places.getAdapter().getCount() > 0);
        Object province = places.getAdapter().getItem(0);
        shadowOf(places).performItemClick(0);
        // This is a two-level choice: after the first tap, the wait lasts until the list's first
        // item is no longer the province, meaning the second level has loaded.
        AppHost.waitUntil(() -> places.getAdapter().getCount() > 0 && !province.equals(places.getAdapter().getItem(0)));
        // Tapping the first item of the second level makes AddressActivity finish.
        shadowOf(places).performItemClick(0);
        AppHost.waitUntil(() -> a.get().isFinishing());
        // No activity result is delivered to the publish screen here; it is paused and resumed
        // before the place text is read, so the place has to reach it through its resume path.
        c.pause().resume();
        String place = ((TextView) publish.findViewById(R.id.publish_location_tv)).getText().toString();

        publish.findViewById(R.id.title_right_tv).performClick();
        // Both conditions are required: the publish screen closes, and the feed reloads with the
        // new entry added to the seeded one.
        AppHost.waitUntil(() -> publish.isFinishing() && feed.getDataList().size() == 2);
        // The new post comes first in the feed and keeps the text with its emoji, the chosen
        // place, and exactly one picture.
        assertEquals(typed, feed.getDataList().get(0).getDescription());
        assertEquals(place, feed.getDataList().get(0).getRegionFullName());
        assertEquals(1, feed.getDataList().get(0).getPictureInfos().size());
    }

    /** No photo: refused. Back with text asks; kept, the text returns as a draft; discarded, it is gone. */
    @Test
    public void backAsksAndKeepsDraft() throws Exception {
        CommunicationFragment feed = openFeed();
        feed.getActivity().findViewById(R.id.iv_publish).performClick();
        ActivityController<PublishActivity> c = next(feed.getActivity(), PublishActivity.class);
        ((EditText) c.get().findViewById(R.id.publish_content_et)).setText("草稿");
        // With text but no photo, the publish action shows only the "请选择图片" toast.
        c.get().findViewById(R.id.title_right_tv).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        c.get().onBackPressed();
        // Because there is text, back opens a dialog; tapping "取消" leaves the screen open.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();

        // A fresh instance with an empty intent shows the earlier text again, so the draft
        // outlives the destroyed instance.
        c = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup();
        EditText text = c.get().findViewById(R.id.publish_content_et);
        assertEquals("草稿", text.getText().toString());
        c.get().onBackPressed();
        // Tapping "确定" finishes the screen and drops the draft, so the next fresh instance starts
        // with an empty field.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup();
        assertEquals("", ((EditText) c.get().findViewById(R.id.publish_content_et)).getText().toString());
    }

    /** Touches the grid's add cell, chooses the album and answers the picker with a small picture. */
    static void pickPhoto(Activity host, GridView grid) throws Exception {
        // The grid's last child is the add cell, so the wait lasts until at least one cell is laid
        // out.
        AppHost.waitUntil(() -> grid.getChildCount() > 0);
        AppHost.touch(host, grid.getChildAt(grid.getChildCount() - 1));
        // The choice dialog's album entry is found by its string resource, not by position.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.utils_choose_album));
        // The picker is never run; its intent is only captured so that the result can be answered
        // for it.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leaf.png");
        // Writes a 40 by 30 RGB PNG to the same cache path on every call; a second call overwrites
        // the first file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        // The result lists the single file path under ChooseImageActivityV2.EXTRA_PATHS, as a real
        // picker reply would.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ChooseImageActivityV2.EXTRA_PATHS, new ArrayList<>(Collections.singletonList(file.getPath()))));
    }

    /** The activity that the given one started next, built as the system would, with its controller. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        // waitStarted returns the next intent that from started; the assertion below fails the
        // test if it names a different activity.
        Intent started = CommunicationDetailsTest.waitStarted(from);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup runs the new activity through create, start and resume.
        return Robolectric.buildActivity(type, started).setup();
    }
}
