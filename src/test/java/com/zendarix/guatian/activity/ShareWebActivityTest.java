/*
 * Tests ShareWebActivity, which shows a drill web page. open builds the page with a URL and a
 * title, web reaches its WebView, and chooseFile fires the chrome client's file chooser with an
 * image and capture request. chooseFile records the Uri array returned to the page in a one-slot
 * holder. The tests act for the browser side: they fire onPageFinished, relay activity results by
 * hand, and invoke methods of the JavaScript object registered as "control" by reflection on the
 * returned Object. Covered are the token reload of the app's own pages, the photo path for the
 * file input, and share to publish with its failure toast and the page closing.
 */
package com.zendarix.guatian.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.login.NengJianDuActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.widget.ProgressWebViewWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import zenvavik.network.BusinessConstants;

import static com.zendarix.guatian.fragment.ObserveTabsTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A drill page: what the page gets from the app and what it asks of it through `control`. */
@RunWith(RobolectricTestRunner.class)
public class ShareWebActivityTest extends ServerTest {
    /** The drill page as the course home's visibility tile opens it. */
    static ShareWebActivity open(String title) {
        // This exact path under BusinessConstants.HOST is what the first test expects the WebView
        // to load first.
        String path = "/manage/mobile/obtemplate/visibility/index.html";
        Intent intent = new Intent().putExtra(ShareWebActivity.TAG_URL, BusinessConstants.HOST + path).putExtra("title", title);
        // Only the URL and the title are passed to the page; the tests below show that the title
        // alone can change how the file input is answered.
        return AppHost.launch(ShareWebActivity.class, intent);
    }

    static WebView web(Activity page) {
        return ((ProgressWebViewWrap) page.findViewById(R.id.aw_webView)).getWebView();
    }

    /** The page's file input, as the WebView reports it to the app. */
    static Uri[][] chooseFile(WebView web) {
        // The one-slot array lets the callback lambda store its value; it stays null until the
        // page's input is answered.
        Uri[][] got = {null};
        // The request asks for a single image in MODE_OPEN with capture enabled; every other
        // parameter is null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> got[0] = value, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        return got;
    }

    @Test
    public void drillPageTalksToTheAppThroughControl() throws Exception {
        AppHost.signIn(server, "观测员");
        ShareWebActivity page = open("能见度的观测");
        WebView web = web(page);
        // The first load is the bare URL; after onPageFinished, the last loaded URL contains the
        // access token, so the app's own page is loaded again with the token.
        assertEquals(BusinessConstants.HOST + "/manage/mobile/obtemplate/visibility/index.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(AccountCenter.getInstance().getAccessToken()));

        // The file input: the visibility guide takes the photo and hands it to the page.
        Uri[][] chosen = chooseFile(web);
        // With this title, the file chooser starts NengJianDuActivity instead of opening the
        // camera directly.
        NengJianDuActivity guide = AppHost.follow(page, NengJianDuActivity.class);
        guide.findViewById(R.id.nengjiandu_take_photo).performClick();
        Intent camera = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera answer of RESULT_OK with no data is enough for the guide to finish.
        shadowOf(guide).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(guide.isFinishing());
        // The guide's result is relayed by hand to the page, which hands the camera's EXTRA_OUTPUT
        // Uri to the file input as a one-element array.
        shadowOf(page).receiveResult(new Intent(page, NengJianDuActivity.class), shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        assertArrayEquals(new Uri[]{camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, chosen[0]);

        // share: the bottom menu's TALK item saves the picture and opens the publish page with it.
        Object control = shadowOf(web).getJavascriptInterface("control");
        String picture = server.host() + "/static/drill_1.png";
        // share takes an address, a text and a picture URL; the picture is served by the stub
        // server, and the call opens a bottom menu dialog.
        control.getClass().getMethod("share", String.class, String.class, String.class)
                .invoke(control, "http://example.org/drill", "能见度 5 千米", picture);
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), "发布到交流").performClick();
        Intent[] next = {null};
        // Each loop step takes and drops the next started intent; intents without a component are
        // skipped, and the wait ends at the first intent that names an activity.
        AppHost.waitUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null && next[0].getComponent() != null);
        Intent publish = next[0];
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The UploadBean extra points at the downloaded picture, which must be a non-empty file;
        // shareType is 4.
        File saved = new File(((UploadBean) publish.getParcelableExtra("UploadBean")).getFilePath());
        assertTrue(saved.length() > 0);
        assertEquals(4, publish.getIntExtra("shareType", 0));

        // backFunc finishes the page.
        control.getClass().getMethod("backFunc", String.class).invoke(control, "");
        assertTrue(page.isFinishing());
    }

    /** A page of another site gets no tokens; with storage already granted, the camera is still asked for. */
    @Test
    public void foreignPageGetsNoTokensAndCameraIsAsked() throws Exception {
        // Storage is granted before launch, yet the launch still requests CAMERA.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.signIn(server, "观测员");
        String foreign = "http://example.org/drill.html";
        ShareWebActivity page = AppHost.launch(ShareWebActivity.class,
                new Intent().putExtra(ShareWebActivity.TAG_URL, foreign).putExtra("title", "云的观测"));
        assertTrue(Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        WebView web = web(page);
        // After onPageFinished for a foreign address, the last loaded URL is still that address,
        // so no reload with a token happens.
        shadowOf(web).getWebViewClient().onPageFinished(web, foreign);
        assertEquals(foreign, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherPagesTakeThePhotoDirectlyAndFailuresReachThePage() throws Exception {
        // This uses the same drill URL as the first test with a different title, and the file
        // chooser starts the camera at once; no user is signed in.
        ShareWebActivity page = open("云的观测");
        WebView web = web(page);
        Uri[][] chosen = chooseFile(web);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The slot is preset to an empty array so that the null checked below proves the cancel
        // answer delivered null to the page.
        chosen[0] = new Uri[0];
        shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled photo clears the page's input", chosen[0]);
        chosen = chooseFile(web);
        camera = shadowOf(page).getNextStartedActivityForResult().intent;
        // RESULT_OK with an empty Intent still delivers the camera's EXTRA_OUTPUT Uri.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertArrayEquals("a camera's empty reply hands over the file it wrote",
                new Uri[]{camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, chosen[0]);

        Object control = shadowOf(web).getJavascriptInterface("control");
        // The stub has no file at this picture path, so saving it fails and the page shows the
        // save_fail toast.
        control.getClass().getMethod("share", String.class, String.class, String.class)
                .invoke(control, "http://example.org/drill", "云状", server.host() + "/no/such/picture.png");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布到交流").performClick();
        AppHost.waitUntil(() -> page.getString(R.string.save_fail).equals(ShadowToast.getTextOfLatestToast()));
    }
}
