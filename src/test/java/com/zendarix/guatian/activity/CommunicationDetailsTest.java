/*
 * Drives the community question detail screen against the test server: viewing a question with its
 * answers, collecting it, surviving recreation, answering it, deleting it and adopting an answer.
 * setUp signs in ann and seeds bob's question q1 with two answers, plus one question of ann's, so
 * the feed starts with two cards. The static helpers are shared with other tests: openDetail goes
 * from a feed card to the detail screen, fragment finds the detail fragment in its container, and
 * waitStarted polls for the next started intent.
 */
package com.zendarix.guatian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.fragment.CommunicationDetailsFragment;
import com.zendarix.guatian.fragment.CommunicationFragment;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.manager.upload.UploadState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

import static com.zendarix.guatian.fragment.CommunicationFeedTest.card;
import static com.zendarix.guatian.fragment.CommunicationFeedTest.openFeed;
import static com.zendarix.guatian.fragment.CommunicationFeedTest.tap;
import static com.zendarix.guatian.fragment.MapFragment2Test.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommunicationDetailsTest extends ServerTest {
    /**
     * The signed-in user; she answers q1 and owns the questions created by the owner tests.
     */
    private Store.User ann;
    /**
     * Owns q1, so ann sees q1 as someone else's question.
     */
    private Store.User bob;
    /**
     * Has two answers, one by ann and one by a third user, so the detail list starts at size 2.
     */
    private long q1;

    @Before
    public void setUp() throws Exception {
        ann = AppHost.signIn(server, "ann");
        bob = server.store.newUser("bob");
        q1 = server.community.addQuestion(bob.id, "这是什么花？", "北京", null, null);
        server.community.addQuestion(ann.id, "叶子发黄怎么办", "上海", null, null);
        server.community.addAnswer(q1, ann.id, "月季");
        server.community.addAnswer(q1, server.store.newUser("cat").id, "玫瑰");
    }

    /** A card opens the question with its answers; the title menu collects it. */
    @Test
    public void detailShowsQuestionAndAnswers() throws Exception {
        CommunicationDetailsActivity detail = openDetail(openFeed(), q1);
        // Both the question and its answer list load asynchronously, so the test waits for both
        // before reading the content view.
        AppHost.waitUntil(() -> fragment(detail).getQuestion() != null && fragment(detail).getDataList().size() == 2);
        TextView content = detail.findViewById(R.id.question_detail_content);
        assertEquals("这是什么花？", content.getText().toString());
        detail.findViewById(R.id.title_right_iv).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏"));
        AppHost.waitUntil(() -> server.store.collected(ann, 1, q1));
    }

    /** Recreated (a rotation), the screen keeps its one restored fragment; a question without vote data is collected. */
    @Test
    public void recreatedDetailCollectsQuestionWithoutVote() throws Exception {
        // Takes the question exactly as the server serves it and drops only its vote field, so the
        // override below changes nothing else.
        JsonObject served = ask(server, "GET", "/rest/questions/" + q1).getAsJsonObject();
        served.remove("vote");
        server.override("GET", "/rest/questions/{id}", r -> StubServer.ok(served));
        ActivityController<CommunicationDetailsActivity> c = Robolectric.buildActivity(
                CommunicationDetailsActivity.class, new Intent().putExtra("questionId", q1)).setup();
        // Recreating the activity simulates a rotation; the fragment manager restores the fragment
        // that was already in the container.
        c.recreate();
        AppHost.waitUntil(() -> fragment(c.get()).getQuestion() != null);
        // Exactly one fragment may sit in the container after recreation, so onCreate must not add
        // a second one on top of the restored one.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_communication_details_container).count());
        c.get().findViewById(R.id.title_right_iv).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏"));
        // Even though the served question had no vote, collecting it has to leave a vote object on
        // the question that reports it as followed.
        AppHost.waitUntil(() -> fragment(c.get()).getQuestion().getVote() != null && fragment(c.get()).getQuestion().getVote().isFollowed());
        assertTrue(server.store.collected(ann, 1, q1));
    }

    /** The detail's answer button opens ToAnswerActivity; its answer is stored and shown on return. */
    @Test
    public void answerAppearsInDetail() throws Exception {
        ActivityController<CommunicationDetailsActivity> c = Robolectric.buildActivity(
                CommunicationDetailsActivity.class, new Intent().putExtra("questionId", q1)).setup();
        CommunicationDetailsFragment f = fragment(c.get());
        AppHost.waitUntil(() -> f.getDataList().size() == 2);
        c.get().findViewById(R.id.question_detail_answer).performClick();
        ToAnswerActivity answer = AppHost.follow(c.get(), ToAnswerActivity.class);
        ((EditText) answer.findViewById(R.id.answer_content_et)).setText("是山茶");
        GridView grid = answer.findViewById(R.id.answer_images_gv);
        PublishActivityTest.pickPhoto(answer, grid);
        // Publishing waits until the picked photo's upload has reached SUCCESS, so the stored
        // answer carries one thumbnail.
        AppHost.waitUntil(() -> ((UploadBean) grid.getAdapter().getItem(0)).getState() == UploadState.SUCCESS);
        answer.findViewById(R.id.answer_publication_tv).performClick();
        // Publishing starts an intent back to the detail screen; that intent is delivered with
        // newIntent to the same controller to simulate the return.
        Intent back = waitStarted(answer);
        AppHost.waitUntil(answer::isFinishing);
        c.newIntent(back);
        AppHost.waitUntil(() -> f.getDataList().size() == 3);
        // The two seeded answers plus the new one make three in the server's store.
        assertEquals(3, server.community.answers.size());
        assertEquals(1, f.getDataList().stream().filter(a -> "是山茶".equals(a.getDescription())).findFirst().get().getThumbnails().size());
    }

    /** The owner's title menu deletes the question: the detail closes and the feed drops it. */
    @Test
    public void ownerDeletesFromDetail() throws Exception {
        // The owner's own question makes three feed cards, so the feed dropping back to two shows
        // that the delete reached it.
        long mine = server.community.addQuestion(ann.id, "我的问题", "北京", null, null);
        CommunicationFragment feed = openFeed();
        AppHost.waitUntil(() -> feed.getDataList().size() == 3);
        CommunicationDetailsActivity detail = openDetail(feed, mine);
        AppHost.waitUntil(() -> fragment(detail).getQuestion() != null);
        detail.findViewById(R.id.title_right_iv).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // tap returns false when no view has the text, so this asserts the report entry is absent
        // on the owner's own question.
        assertFalse(tap(menu, "举报"));
        assertTrue(tap(menu, "删除"));
        // Deleting asks for confirmation in a second dialog.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppHost.waitUntil(() -> detail.isFinishing() && feed.getDataList().size() == 2);
        assertFalse(server.community.questions.containsKey(mine));
    }

    /** The asker adopts an answer: the server stores it, so a second visit shows it adopted. */
    @Test
    public void askerAdoptsAnswer() throws Exception {
        long mine = server.community.addQuestion(ann.id, "我的问题", "北京", null, null);
        server.community.addAnswer(mine, bob.id, "兰花");
        CommunicationDetailsActivity detail = AppHost.launch(CommunicationDetailsActivity.class, new Intent().putExtra("questionId", mine));
        // The adopt control exists only on answers to the signed-in user's own question and
        // appears after the list loads, so the test waits until it is both present and shown.
        AppHost.waitUntil(() -> detail.findViewById(R.id.answer_item_adopt) != null && detail.findViewById(R.id.answer_item_adopt).isShown());
        detail.findViewById(R.id.answer_item_adopt).performClick();
        AppHost.waitUntil(() -> fragment(detail).getDataList().get(0).isAdopted());
        // A fresh launch reloads from the server, so the adopted flag seen here comes from stored
        // state rather than the first screen's memory.
        CommunicationDetailsActivity again = AppHost.launch(CommunicationDetailsActivity.class, new Intent().putExtra("questionId", mine));
        AppHost.waitUntil(() -> fragment(again).getDataList().size() == 1);
        assertTrue(fragment(again).getDataList().get(0).isAdopted());
    }

    /**
     * Clicks the root of the feed card for the given question id and returns the detail activity
     * that the click started.
     */
    static CommunicationDetailsActivity openDetail(CommunicationFragment feed, long id) throws Exception {
        card(feed, id).findViewById(R.id.ll_identification_root).performClick();
        return AppHost.follow(feed.getActivity(), CommunicationDetailsActivity.class);
    }

    /**
     * The detail fragment lives in fl_communication_details_container; casting fails if another
     * fragment type is there.
     */
    static CommunicationDetailsFragment fragment(CommunicationDetailsActivity a) {
        return (CommunicationDetailsFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.fl_communication_details_container);
    }

    /**
     * The one-element array lets the lambda store the intent it polled; each poll consumes an
     * entry from the started list, so the first non-null one is kept and returned.
     */
    static Intent waitStarted(android.app.Activity a) throws Exception {
        Intent[] next = new Intent[1];
        AppHost.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
