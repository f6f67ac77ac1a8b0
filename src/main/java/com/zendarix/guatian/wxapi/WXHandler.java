/*
 * Starts a WeChat login and turns the reply into auth listener calls. sendLogin registers the app
 * id and sends an auth request tagged with STATE. WXEntryActivity later passes each response to
 * selfOnResp on this shared singleton. selfOnResp claims only auth replies carrying that same
 * state and reports them to the listener, so setUMAuthListener must be called before the reply
 * arrives.
 */
package com.zendarix.guatian.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.zendarix.guatian.MainApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.SocializeException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class WXHandler {
    /**
     * Created eagerly and shared by all callers, so the listener last set receives every claimed
     * reply.
     */
    private static WXHandler ourInstance = new WXHandler();
    private UMAuthListener mUmAuthListener;
    private static final String STATE = "guatian";

    public static WXHandler getInstance() {
        return ourInstance;
    }

    private WXHandler() {

    }

    public void setUMAuthListener(UMAuthListener listener) {
        mUmAuthListener = listener;
    }

    public void sendLogin(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,
                MainApplication.getInstance().getAppId(), true);
        wxapi.registerApp(MainApplication.getInstance().getAppId());
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info rather than a silent base login.
        req.scope = "snsapi_userinfo";
        req.state = STATE;
        wxapi.sendReq(req);
    }

    public boolean selfOnResp(BaseResp baseResp) {
        boolean handled = false;
        // Responses of type 1 are treated as auth replies and cast to SendAuth.Resp. Every other
        // type returns false, so the activity falls back to the SDK's handling.
        if (baseResp.getType() == 1) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // The state check keeps auth replies from other login flows, for example the SDK's
            // own, out of this listener.
            if (resp != null && resp.state != null && resp.state.equals(STATE)) {
                handled = true;
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {

                    // These five reply fields become the completion data passed to the listener
                    // with WEIXIN as the platform.
                    Map<String, String> map = new HashMap<>();
                    map.put("code", resp.code);
                    map.put("state", resp.state);
                    map.put("url", resp.url);
                    map.put("lang", resp.lang);
                    map.put("country", resp.country);
                    mUmAuthListener.onComplete(SHARE_MEDIA.WEIXIN, 0, map);
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    mUmAuthListener.onCancel(SHARE_MEDIA.WEIXIN, 0);
                } else {
                    // For example, errCode -1 with errStr "denied" gives the message "weixin auth
                    // error (-1):denied".
                    SocializeException socializeException =
                            new SocializeException(TextUtils.concat(
                                    "weixin auth error (",
                                    String.valueOf(baseResp.errCode),
                                    "):", baseResp.errStr).toString());
                    mUmAuthListener.onError(SHARE_MEDIA.WEIXIN, 0, socializeException);
                }
            }
        }

        // True makes WXEntryActivity finish without calling super.onResp.
        return handled;
    }
}
