package com.zendarix.guatian.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Deep links: a page's link in the app's own scheme opens the user screens, the id as last path segment. */
@RunWith(RobolectricTestRunner.class)
public class OtherPersonalInfoActivityTest extends ServerTest {
    @Test
    public void appLinksInPagesOpenTheUserScreens() throws Exception {
        Store.User bob = server.store.newUser("bob");
        WebActivity web = AppHost.launch(WebActivity.class,
                new Intent().putExtra(WebActivity.TAG_URL, server.host() + "/m/warning/1"));

        Activity info = follow(web, "zendarix://guatian/m/personal/" + bob.id, OtherPersonalInfoActivity.class);
        TextView name = info.findViewById(R.id.personal_name);
        AppHost.waitUntil(() -> bob.nickname.contentEquals(name.getText()));
        assertEquals("个人主页", ((TextView) info.findViewById(R.id.title_name_tv)).getText().toString());

        Activity card = follow(web, "zendarix://guatian/m/card/" + bob.id, PersonalCardActivity.class);
        TextView nick = card.findViewById(R.id.nick_name);
        AppHost.waitUntil(() -> bob.nickname.contentEquals(nick.getText()));
    }

    /** A link whose last segment is no number opens both screens without a user, as an empty segment does. */
    @Test
    public void nonNumericLinksOpenTheUserScreens() {
        for (Class<? extends Activity> screen : Arrays.asList(OtherPersonalInfoActivity.class, PersonalCardActivity.class)) {
            Activity a = AppHost.launch(screen, new Intent(Intent.ACTION_VIEW, Uri.parse("zendarix://guatian/m/personal/bob")));
            assertFalse(a.isFinishing());
        }
    }

    /** A tap on the link in the page: the VIEW intent it makes resolves to the expected screen, which starts. */
    private static <T extends Activity> T follow(WebActivity web, String link, Class<T> expected) {
        WebView view = web.mWebView.getWebView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        ResolveInfo target = web.getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), target.activityInfo.name);
        return AppHost.launch(expected, new Intent(intent).setClassName(web, target.activityInfo.name));
    }
}
