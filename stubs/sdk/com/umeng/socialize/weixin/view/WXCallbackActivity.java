// Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves: only what the app calls. Sign-in is not rebuilt.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** The screen WeChat opens with its answer: passes the waiting answer (if any) to onResp. */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseResp resp = WXAPIFactory.takeReply();
        if (resp != null) {
            onResp(resp);
        } else {
            finish();
        }
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        finish();
    }
}
