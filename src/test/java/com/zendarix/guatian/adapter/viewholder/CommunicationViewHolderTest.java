/*
 * Exercises the question card of the community feed: its long-press menu, the collect and delete
 * requests, logged-out taps that lead to MobileLoginActivity, and binding a card from parsed data.
 * setUp gives every test a question by bob. Tests open the feed with the helpers of
 * CommunicationFeedTest, read the menu by collecting every text in the latest dialog, and tap
 * entries by their text. The server log and store confirm what was sent.
 */
package com.zendarix.guatian.adapter.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.fragment.CommunicationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import zenvavik.bean.Question;

import static com.zendarix.guatian.fragment.CommunicationFeedTest.card;
import static com.zendarix.guatian.fragment.CommunicationFeedTest.openFeed;
import static com.zendarix.guatian.fragment.CommunicationFeedTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunicationViewHolderTest extends ServerTest {
    private Store.User bob;
    private long bobs;

    @Before
    public void setUp() throws Exception {
        // Another user's question, present in every test, so the menu of someone else's card can
        // be checked.
        bob = server.store.newUser("bob");
        bobs = server.community.addQuestion(bob.id, "叶子发黄怎么办", "上海", null, null);
    }

    /** Long-press: others' questions can be collected (one request) and reported; only one's own deleted. */
    @Test
    public void menuCollectsOnceAndDeletesOnlyOwn() throws Exception {
        Store.User ann = AppHost.signIn(server, "ann");
        long mine = server.community.addQuestion(ann.id, "这是什么花？", "北京", null, null);
        CommunicationFragment feed = openFeed();
        // The menu for bob's card lists collect and report, with no delete.
        assertEquals(list("收藏", "举报"), menu(card(feed, bobs)));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
        // Waits until the server store shows the collect.
        AppHost.waitUntil(() -> server.store.collected(ann, 1, bobs));
        // The pause gives a duplicate request time to reach the log before it is counted.
        AppHost.settle(300);
        // Exactly one POST for this question may be logged.
        assertEquals(1, Collections.frequency(server.log, "POST /rest/follows/1/" + bobs));

        assertEquals(list("收藏", "删除"), menu(card(feed, mine)));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Delete asks for confirmation; tap answers true only if a view with that text was found
        // and clicked.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Both the server and the feed drop the question, leaving bob's alone.
        AppHost.waitUntil(() -> !server.community.questions.containsKey(mine) && feed.getDataList().size() == 1);
        assertEquals(bobs, feed.getDataList().get(0).getId());
    }

    /** Logged out: the card menu only reports; publishing and the detail's menu lead to login. */
    @Test
    public void loggedOutGoesToLogin() throws Exception {
        CommunicationFragment feed = openFeed();
        View card = card(feed, bobs);
        // With no one signed in, the menu holds only the report entry.
        assertEquals(list("举报"), menu(card));
        // The dialog is dismissed so the next taps reach the screen behind it.
        ShadowDialog.getLatestDialog().dismiss();
        feed.getActivity().findViewById(R.id.iv_publish).performClick();
        AppHost.follow(feed.getActivity(), MobileLoginActivity.class);
        AppHost.settle(1000); // taps closer than a second apart are dropped (NoFastClickUtils)
        card.findViewById(R.id.ll_identification_root).performClick();
        CommunicationDetailsActivity detail = AppHost.follow(feed.getActivity(), CommunicationDetailsActivity.class);
        AppHost.waitUntil(() -> detail.findViewById(R.id.question_detail_content) != null);
        detail.findViewById(R.id.title_right_iv).performClick();
        AppHost.follow(detail, MobileLoginActivity.class);
    }

    /** A question whose first picture has no width in its metadata binds its card. */
    @Test
    public void pictureWithoutWidthBinds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View item = LayoutInflater.from(activity).inflate(R.layout.item_communication_question, null);
        Question q = new Gson().fromJson("{id:1,userId:2,user:{id:2,nickname:'bob'},"
                + "pictureInfos:[{mediumUrl:'http://127.0.0.1/files/a.jpg',width:0,height:0}]}", Question.class);
        // Width and height 0 in the picture metadata are the case bound here.
        new CommunicationViewHolder(item).setData(q, 0, 1080);
        // The card's tag becomes the question id, boxed as a Long; card() finds cards by this tag.
        assertEquals(1L, item.getTag());
    }

    /** Long-presses the card and answers the entries of the menu it shows. */
    private static List<String> menu(View card) {
        // The long press opens the menu, which is read from the latest dialog.
        card.findViewById(R.id.ll_identification_root).performLongClick();
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the view tree depth first and adds the text of every TextView in layout order; views
     * of other kinds add nothing.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /**
     * Builds a plain ArrayList, so assertEquals compares it element by element with the list
     * collect fills.
     */
    private static List<String> list(String... items) {
        List<String> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }
}
