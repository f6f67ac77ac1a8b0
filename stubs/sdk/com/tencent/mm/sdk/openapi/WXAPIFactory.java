// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: only what the app calls. Sign-in is not rebuilt.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * WeChat is not on the device. sendReq records each request in SENT. When a test set a Replier,
 * its answer is kept for the app's wxapi.WXEntryActivity, which is started as WeChat would start
 * it and hands the answer to onResp; with no Replier (the default) nothing comes back.
 */
public class WXAPIFactory {
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    /** For tests: makes WeChat's answer to a request, or null for none. */
    public interface Replier {
        BaseResp reply(BaseReq req);
    }

    private static Replier sReplier;
    private static BaseResp sPending;

    public static void setReplier(Replier replier) {
        sReplier = replier;
    }

    /** The answer waiting for the WXEntryActivity, cleared by reading it. */
    public static synchronized BaseResp takeReply() {
        BaseResp resp = sPending;
        sPending = null;
        return resp;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                Replier replier = sReplier;
                BaseResp resp = replier == null ? null : replier.reply(req);
                if (resp != null) {
                    synchronized (WXAPIFactory.class) {
                        sPending = resp;
                    }
                    Intent intent = new Intent();
                    intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }
        };
    }
}
