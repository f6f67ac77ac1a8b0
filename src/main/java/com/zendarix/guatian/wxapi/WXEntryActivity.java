/*
 * Receives WeChat responses and lets WXHandler consume its own login replies, finishing the
 * activity in that case. Any other response goes to the SDK's default handling.
 */
package com.zendarix.guatian.wxapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if(!WXHandler.getInstance().selfOnResp(baseResp)) {
            super.onResp(baseResp);
        } else {
            finish();
        }
    }
}
