/*
 * Checks that a like notification, listed on the likes page of MineMessageActivity, opens the
 * liked question in CommunicationDetailsActivity. Two questions are posted, so the detail screen's
 * content shows which of them the like pointed to. The row is found by scanning the activity's
 * fragments for a LikeFragment list and a child bound by a FansHolder.
 */
package com.zendarix.guatian.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.activity.MineMessageActivity;
import com.zendarix.guatian.fragment.LikeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LikeAdapterTest extends ServerTest {
    /** A like in the messages opens the liked question (the quick view is the detail screen). */
    @Test
    public void likeOpensQuestion() throws Exception {
        Store.User ann = AppHost.signIn(server, "ann");
        Store.User bob = server.store.newUser("bob");
        server.community.addQuestion(ann.id, "叶子发黄怎么办", "上海", null, null);
        // The notification refers to this second question, q; opening the first one would fail the
        // final wait.
        long q = server.community.addQuestion(ann.id, "这是什么花？", "北京", null, null);
        server.store.notify(ann.id, "vote", bob, "bob 赞了你的问题", "这是什么花？", null, q, null);
        MineMessageActivity messages = AppHost.launch(MineMessageActivity.class, new Intent());
        ((ViewPager) messages.findViewById(R.id.mine_message_pager)).setCurrentItem(1);
        View[] row = new View[1];
        // Fragments and rows appear asynchronously, so the search repeats until a FansHolder row
        // is laid out.
        AppHost.waitUntil(() -> {
            for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f instanceof LikeFragment ? ((LikeFragment) f).getHFRecyclerView() : null;
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    if (list.getChildViewHolder(list.getChildAt(i)) instanceof LikeAdapter.FansHolder) {
                        row[0] = list.getChildAt(i);
                    }
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        CommunicationDetailsActivity detail = AppHost.follow(messages, CommunicationDetailsActivity.class);
        // The content view may not exist until the question loads, hence the null check inside the
        // wait.
        AppHost.waitUntil(() -> {
            TextView content = detail.findViewById(R.id.question_detail_content);
            return content != null && "这是什么花？".contentEquals(content.getText());
        });
    }
}
