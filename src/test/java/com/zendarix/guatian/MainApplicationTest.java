/*
 * Drives push handling against the stub server that ServerTest starts. It seeds a question, checks
 * that the application holds a push registration id, and starts location until the located city's
 * topic is among the subscribed ones. Then it delivers clicked push messages whose content is a
 * link and checks which activity, if any, the application starts. The helper click builds each
 * message, so the cases differ only in their link.
 */
package com.zendarix.guatian;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.activity.WebActivity;
import com.zendarix.guatian.fragment.CommunicationDetailsFragment;
import com.zendarix.guatian.utils.GuatianLocation;
import com.zendarix.guatian.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push: the application registers, the located city's topic is subscribed, a notification click opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest extends ServerTest {
    @Test
    public void notificationClickOpensTheQuestionItNames() throws Exception {
        Store.User ann = server.store.newUser("ann");
        // The question is stored on the server so that the detail screen can load it by id.
        long id = server.community.addQuestion(ann.id, "傍晚的云像鱼鳞，是卷积云吗？", "北京", null, null);
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(MiPushClient.getRegId(app));
        // the located city's topic is subscribed
        GuatianLocation.getInstance().startLocation();
        // Both conditions are needed because the topic name is built from the locId and can only
        // be checked once a locId is stored.
        AppHost.waitUntil(() -> !SharedUtils.getLocId().isEmpty()
                && MiPushClient.getAllTopic(app).contains("topic" + SharedUtils.getLocId()));

        click(app, "guatian://app.host-two.example/m/questions/" + id);
        // Robolectric only records the started intent, so the test launches the activity itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        CommunicationDetailsActivity detail = AppHost.launch(CommunicationDetailsActivity.class, next);
        CommunicationDetailsFragment fragment = (CommunicationDetailsFragment)
                detail.getSupportFragmentManager().findFragmentById(R.id.fl_communication_details_container);
        // The fragment loads the question asynchronously, so the looper must run until it arrives.
        AppHost.waitUntil(() -> fragment.getQuestion() != null);
        assertEquals(id, fragment.getQuestion().getId());
        // a question link with no id opens nothing
        click(app, "guatian://app.host-two.example/m/questions/");
        // Null means the link without an id started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // a link with no screen of its own opens as a web page
        String page = server.host() + "/m/warning/1";
        click(app, page);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The web page must receive the exact link through the TAG_URL extra.
        assertEquals(page, next.getStringExtra(WebActivity.TAG_URL));
    }

    private static void click(Application app, String link) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(link);
        // Delivered as a clicked message, the case that opens screens in this test.
        MiPushClient.deliver(app, message, MiPushClient.CLICKED);
    }
}
