/*
 * Signs in ann and gives a second user, bob, two questions, then opens the community feed. Tapping
 * the name on bob's card leads to PersonalCardActivity, where the nickname, the question count and
 * a follow tap are checked against the stub store. Tapping the avatar on the same card leads to
 * OtherPersonalInfoActivity, which must show bob's name and both posts.
 */
package com.zendarix.guatian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.fragment.CommunicationFragment;
import com.zendarix.guatian.fragment.PersonalQuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static com.zendarix.guatian.fragment.CommunicationFeedTest.card;
import static com.zendarix.guatian.fragment.CommunicationFeedTest.openFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalCardTest extends ServerTest {
    /** A card's name opens the user's card (profile, questions, follow); its avatar the user's info page. */
    @Test
    public void userCardsFromFeed() throws Exception {
        Store.User ann = AppHost.signIn(server, "ann");
        Store.User bob = server.store.newUser("bob");
        // Two questions make the expected count 2 on both of bob's screens.
        server.community.addQuestion(bob.id, "这是什么花？", "北京", null, null);
        long q2 = server.community.addQuestion(bob.id, "叶子发黄怎么办", "上海", null, null);
        CommunicationFragment feed = openFeed();
        // The card for the second question is used for both taps.
        View card = card(feed, q2);
        card.findViewById(R.id.plant_identification_user_name).performClick();
        PersonalCardActivity person = AppHost.follow(feed.getActivity(), PersonalCardActivity.class);
        TextView name = person.findViewById(R.id.nick_name);
        AppHost.waitUntil(() -> "bob".contentEquals(name.getText()));
        PersonalQuestionFragment questions = (PersonalQuestionFragment) person.getSupportFragmentManager()
                .findFragmentById(R.id.question_content);
        AppHost.waitUntil(() -> questions.getDataList().size() == 2);
        // Following updates the button's label to been_concern, and the stub store must record
        // that ann follows bob.
        person.findViewById(R.id.mutual_concern).performClick();
        TextView follow = person.findViewById(R.id.mutual_concern);
        AppHost.waitUntil(() -> person.getString(R.string.been_concern).contentEquals(follow.getText()));
        assertTrue(server.store.isFollowing(ann.id, bob.id));

        // The avatar tap starts from the feed's activity, so the user's info page is followed from
        // there and not from the card screen.
        card.findViewById(R.id.plant_identification_user_avatar).performClick();
        OtherPersonalInfoActivity other = AppHost.follow(feed.getActivity(), OtherPersonalInfoActivity.class);
        TextView otherName = other.findViewById(R.id.personal_name);
        RecyclerView posts = other.findViewById(R.id.posts_listRecyclerView);
        AppHost.waitUntil(() -> "bob".contentEquals(otherName.getText()) && posts.getAdapter().getItemCount() == 2);
    }
}
