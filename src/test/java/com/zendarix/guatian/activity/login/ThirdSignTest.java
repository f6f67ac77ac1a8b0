/*
 * Drives MobileLoginActivity through third-party sign-in against the test server: WeChat sign-in
 * is answered by a replier set on WXAPIFactory, and QQ sign-in by the auth map set on UMShareAPI.
 * weChatLogin runs the WeChat flow up to the bind screen. It leaves the login screen in the field
 * a and its request in request, so a test can later hand the bind result back. Phone binding
 * reuses askCode and submit from MobileLoginTest, and each test checks both the screens and the
 * user stored on the server.
 */
package com.zendarix.guatian.activity.login;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

import static com.zendarix.guatian.activity.login.MobileLoginTest.askCode;
import static com.zendarix.guatian.activity.login.MobileLoginTest.open;
import static com.zendarix.guatian.activity.login.MobileLoginTest.submit;
import static com.zendarix.guatian.activity.login.MobileLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat and QQ sign-in through the SDK stand-ins, and the phone binding that follows. */
@RunWith(RobolectricTestRunner.class)
public class ThirdSignTest extends ServerTest {
    /**
     * Both hooks are set through static calls, so they are cleared after every test; otherwise a
     * later test would sign in with this test's WeChat code or QQ map.
     */
    @After
    public void tearDown() throws Exception {
        WXAPIFactory.setReplier(null);
        UMShareAPI.setAuthResult(null);
    }

    /**
     * Both fields are set by weChatLogin: the login screen and its recorded request for the bind
     * screen, used when a test returns the bind result to it.
     */
    private MobileLoginActivity a;
    private ShadowActivity.IntentForResult request;

    /** Signs in with WeChat (which answers with this code) and opens the bind screen that follows. */
    private MobileLoginActivity weChatLogin(String code) throws Exception {
        WXAPIFactory.setReplier(req -> {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = code;
            // Echoing the request's own state keeps the reply consistent with the auth request the
            // app sent.
            resp.state = ((SendAuth.Req) req).state;
            return resp;
        });
        a = open(MobileLoginActivity.TYPE.LOGIN);
        tap(a, R.id.iv_ready);
        tap(a, R.id.login_weixin_sfiv);
        // The auth reply arrives through WXEntryActivity, which the test follows from the login
        // screen.
        AppHost.follow(a, WXEntryActivity.class);
        // A one-element array lets the waiting lambda keep the match, since a lambda cannot assign
        // a local variable.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Robolectric also lists here the plain starts (WeChat's answer), with request code -1.
        AppHost.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && next[0].requestCode == MobileLoginActivity.REQUEST_CODE_ACTIVITY);
        request = next[0];
        // Robolectric only records the start, so the bind screen is launched by hand from the
        // captured intent.
        return AppHost.launch(MobileLoginActivity.class, request.intent);
    }

    @Test
    public void weChatLoginThenBindPhone() throws Exception {
        String phone = "13700005678";
        MobileLoginActivity bind = weChatLogin("wx-auth-1");
        // After WeChat sign-in the same screen class serves as the bind screen, so its main button
        // reads the bind label.
        assertEquals(a.getString(R.string.bind), ((TextView) bind.findViewById(R.id.login_btn)).getText().toString());
        askCode(server, bind, phone);
        submit(bind, server.auth.lastCode(phone));
        AppHost.waitUntil(() -> bind.isFinishing()
                && phone.equals(AccountCenter.getInstance().getUserDetailInfo().getMobile()));
        // Robolectric does not deliver results by itself, so the bind screen's result code is
        // handed to the login screen, which must then finish.
        shadowOf(a).receiveResult(request.intent, shadowOf(bind).getResultCode(), null);
        assertTrue(a.isFinishing());

        // Takes the first stored user; the assertions expect it to be the account the WeChat
        // sign-in created, now holding the phone and a WeChat open id.
        Store.User user = server.store.users.values().iterator().next();
        assertEquals(phone, user.mobile);
        assertTrue(user.wxOpenId != null);
        assertEquals(user.id, AccountCenter.getInstance().getUserId());
        assertTrue(DataCenter.getInstance().isLogin());
    }

    @Test
    public void phoneOfAnotherWeChatAccountIsRefused() throws Exception {
        // An existing account already owns this phone and a different WeChat open id, so binding
        // the phone to the new WeChat sign-in must fail.
        Store.User owner = server.store.newUser("老用户");
        owner.mobile = "13700009999";
        owner.wxOpenId = "wx-old";
        MobileLoginActivity bind = weChatLogin("wx-auth-2");
        askCode(server, bind, owner.mobile);
        submit(bind, server.auth.lastCode(owner.mobile));
        AppHost.waitUntil(() -> "该手机号已经与其他卦天账户绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the bind screen open and nobody logged in.
        assertFalse(bind.isFinishing() || DataCenter.getInstance().isLogin());
        assertEquals(bind.getString(R.string.bind), ((TextView) bind.findViewById(R.id.login_btn)).getText().toString());
    }

    @Test
    public void qqLoginOfBoundAccount() throws Exception {
        Store.User user = server.store.newUser("QQ老用户");
        user.mobile = "13600001111";
        user.qqOpenId = "qq-open-7";
        // A local a, separate from the field, since this flow has no bind step.
        MobileLoginActivity a = open(MobileLoginActivity.TYPE.LOGIN);
        tap(a, R.id.iv_ready);
        // No sign-in data set: QQ reports a cancel.
        tap(a, R.id.login_qq_sfiv);
        // The cancel shows up as the do_auth_fail toast, and the login screen stays open.
        AppHost.waitUntil(() -> a.getString(R.string.do_auth_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // QQ signs in, but without its access token the server refuses; the next sign-in goes through.
        Map<String, String> auth = new HashMap<>();
        // The same map is used twice: first with only the open id, then with the access token
        // added.
        auth.put("openid", user.qqOpenId);
        UMShareAPI.setAuthResult(auth);
        tap(a, R.id.login_qq_sfiv);
        // This toast is the refusal of the sign-in that lacks a token.
        AppHost.waitUntil(() -> "QQ授权失败".equals(ShadowToast.getTextOfLatestToast()));
        auth.put("access_token", "qq-access");
        UMShareAPI.setAuthResult(auth);
        tap(a, R.id.login_qq_sfiv);
        // Success finishes the login screen and loads the bound account's profile, matched here by
        // nickname.
        AppHost.waitUntil(() -> a.isFinishing()
                && user.nickname.equals(AccountCenter.getInstance().getUserDetailInfo().getNickname()));
        assertEquals(user.id, AccountCenter.getInstance().getUserId());
    }
}
