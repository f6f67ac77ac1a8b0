/*
 * Checks that sharing a community question from its detail screen's title menu records one WeChat
 * share whose text is the question and whose target URL points at the question on the test server.
 * It then checks that a SocialShare obtained earlier still sends a share after garbage collection
 * has run.
 */
package com.zendarix.guatian.activity;

import android.content.Intent;

import com.fenmenix.umsocialize.ShareInfo;
import com.fenmenix.umsocialize.SocialShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.fragment.CommunicationDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import stubserver.Store;
import zenvavik.network.BusinessConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share: the question detail's menu hands the question to the UMeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationDetailsShareTest extends ServerTest {
    @Test
    public void shareFromQuestionReachesTheShareService() throws Exception {
        Store.User ann = AppHost.signIn(server, "ann");
        String text = "早上能见度不到500米，这算大雾还是霾？";
        long id = server.community.addQuestion(ann.id, text, "河北", null, null);
        CommunicationDetailsActivity detail = AppHost.launch(CommunicationDetailsActivity.class,
                new Intent().putExtra("questionId", id));
        CommunicationDetailsFragment fragment = (CommunicationDetailsFragment)
                detail.getSupportFragmentManager().findFragmentById(R.id.fl_communication_details_container);
        // The question loads asynchronously; the menu needs it before it can build the share.
        AppHost.waitUntil(() -> fragment.getQuestion() != null);
        // SHARED is a static list that can already hold entries from earlier tests, so the test
        // counts from its size here instead of from zero.
        int before = ShareAction.SHARED.size();

        detail.findViewById(R.id.title_right_iv).performClick();
        // The title menu opens a dialog; clickText searches its view tree for the label and clicks
        // it.
        assertTrue(DiscernActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        AppHost.waitUntil(() -> ShareAction.SHARED.size() == before + 1);
        ShareAction.Shared shared = ShareAction.SHARED.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals(text, shared.text);
        assertEquals(BusinessConstants.SHARE_URL + "/questions/" + id, shared.targetUrl);
        // The share URL is built on a base that points at the running test server.
        assertTrue(shared.targetUrl.startsWith(server.host()));

        // a share made a while after get, with a garbage collection in between, still goes out
        SocialShare later = SocialShare.get(detail);
        // The probe object has no strong reference, so once the loop sees it cleared, at least one
        // collection has run since SocialShare.get.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        while (probe.get() != null) {
            System.gc();
        }
        later.share(new ShareInfo("云海", shared.targetUrl), SHARE_MEDIA.QQ);
        // The count is checked right after share returns with no wait, so this share must be
        // recorded synchronously.
        assertEquals(before + 2, ShareAction.SHARED.size());
    }
}
