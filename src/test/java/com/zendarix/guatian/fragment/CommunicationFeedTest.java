/*
 * Tests the community tab of MainActivity2 against the test server and provides helpers that other
 * tests import. openFeed opens the tab and returns its CommunicationFragment, card waits for the
 * laid-out item of a question by its tag, and tap clicks the first view showing a given text. The
 * feed test follows a search by text and then an empty search. The second test recreates the
 * activity and counts the fragments each tab holds, so a rotation must not leave duplicates.
 */
package com.zendarix.guatian.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.MainActivity2;
import com.zendarix.guatian.activity.NewObServerFragmentRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommunicationFeedTest extends ServerTest {
    /** The community tab lists every question, a search keeps the hits, an empty search brings all back. */
    @Test
    public void feedAndSearch() throws Exception {
        Store.User ann = AppHost.signIn(server, "ann");
        Store.User bob = server.store.newUser("bob");
        // Only q1 contains rose, so the search must keep it alone.
        long q1 = server.community.addQuestion(ann.id, "这是什么花 rose?", "北京", null, null);
        server.community.addQuestion(bob.id, "叶子发黄怎么办", "上海", null, null);
        server.community.addAnswer(q1, bob.id, "月季");
        CommunicationFragment feed = openFeed();
        AppHost.waitUntil(() -> feed.getDataList().size() == 2);
        EditText box = feed.getActivity().findViewById(R.id.et_search);
        box.setText("rose");
        // The search runs on the keyboard's search action, not on each change of text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil(() -> feed.getDataList().size() == 1);
        assertEquals(q1, feed.getDataList().get(0).getId());
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search shows again every question the server holds.
        AppHost.waitUntil(() -> feed.getDataList().size() == server.community.questions.size());
    }

    /** Made again (as on rotation), the main screen keeps one list on its community tab and one on its 瓜田 tab. */
    @Test
    public void recreatedMainScreenKeepsOneListPerTab() throws Exception {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup();
        // Both tabs are opened before the recreate, so each has its fragment to restore.
        controller.get().findViewById(R.id.tv_guatian).performClick();
        controller.get().findViewById(R.id.tv_communicate).performClick();
        // Short pauses let pending fragment transactions run before and after the recreate.
        AppHost.settle(100);
        controller.recreate();
        AppHost.settle(100);
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // The 瓜田 tab's fragment must appear once at the top level, not once restored and once
        // added again.
        assertEquals(1, count(fm, NewObServerFragmentRefresh.class));
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MainCommunicationFragment) {
                // Inside each community tab fragment, the child manager must hold a single feed.
                assertEquals(1, count(f.getChildFragmentManager(), CommunicationFragment.class));
            }
        }
    }

    /**
     * Counts fragments of the type, subclasses included, since isInstance is used.
     */
    private static int count(FragmentManager fm, Class<?> type) {
        int n = 0;
        for (Fragment f : fm.getFragments()) {
            n += type.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    /** MainActivity2 on its community tab (tab value 1); answers the feed fragment. */
    public static CommunicationFragment openFeed() throws Exception {
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_communicate).performClick();
        // Waits until the tab's fragment is current and attached, before its child manager is
        // read.
        AppHost.waitUntil(() -> main.getCurrentFragment() instanceof MainCommunicationFragment
                && main.getCurrentFragment().isAdded());
        // The feed is the child fragment in fl_communication_container.
        return (CommunicationFragment) main.getCurrentFragment().getChildFragmentManager()
                .findFragmentById(R.id.fl_communication_container);
    }

    /** The card of a question in the feed (its item view), once it is laid out. */
    public static View card(CommunicationFragment feed, long questionId) throws Exception {
        RecyclerView list = feed.getHFRecyclerView();
        View[] found = new View[1];
        AppHost.waitUntil(() -> {
            // Only children laid out at this moment are searched; if several match, the last one
            // wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Tags are plain Objects, so the id is boxed and compared with equals; a child
                // without a tag never matches.
                if (Long.valueOf(questionId).equals(child.getTag())) {
                    found[0] = child;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view under root that shows the text (a menu entry, a dialog button). */
    public static boolean tap(View root, String text) {
        // The first view, in depth-first order, whose text equals the string is clicked, and its
        // click result returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Nothing in this subtree matched.
        return false;
    }
}
