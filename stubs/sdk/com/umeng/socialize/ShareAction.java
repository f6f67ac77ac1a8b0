// Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves: only what the app calls. Sharing and sign-in services are not rebuilt.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nothing leaves the device: share() records what would be shared in SHARED, which a test can
 * read, and reports success to the callback on the main thread.
 */
public class ShareAction {
    /** What was shared, oldest first. */
    public static final List<Shared> SHARED = Collections.synchronizedList(new ArrayList<Shared>());

    /** One recorded share. */
    public static class Shared {
        public SHARE_MEDIA platform;
        public String title;
        public String text;
        public String targetUrl;
        public UMImage image;
    }

    private final Shared shared = new Shared();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        shared.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        shared.image = image;
        return this;
    }

    public ShareAction withTitle(String title) {
        shared.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        shared.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        shared.targetUrl = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final Shared record = new Shared();
        record.platform = shared.platform;
        record.title = shared.title;
        record.text = shared.text;
        record.targetUrl = shared.targetUrl;
        record.image = shared.image;
        SHARED.add(record);
        final UMShareListener l = callback;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onResult(record.platform);
                }
            });
        }
    }
}
