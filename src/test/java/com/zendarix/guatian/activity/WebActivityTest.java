/*
 * Checks that the intent started by WebActivity.startHttpClient, once launched, makes the
 * activity's web view load exactly the given address.
 */
package com.zendarix.guatian.activity;

import android.app.Activity;

import com.zendarix.guatian.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /** startHttpClient's address is the page that opens. */
    @Test
    public void startHttpClientLoadsItsAddress() {
        // A bare Activity is the starter; its next started intent is launched as WebActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startHttpClient(from, "http://example.org/notice.html");
        WebActivity web = AppHost.launch(WebActivity.class, shadowOf(from).getNextStartedActivity());
        assertEquals("http://example.org/notice.html", shadowOf(web.mWebView.getWebView()).getLastLoadedUrl());
    }
}
