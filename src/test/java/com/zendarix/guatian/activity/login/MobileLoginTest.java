/*
 * Tests MobileLoginActivity's text-message login against the stub auth service. The static helpers
 * open the screen, tap with an idle of the main looper, request a code and submit it;
 * MineSettingTest reuses tap. The successful login checks the stored account, the login flag and
 * the push account. The failing cases check the toast for an invalid number and the toast for a
 * wrong code.
 */
package com.zendarix.guatian.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.UserTermsActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest extends ServerTest {
    /** The screen as the Mine tab opens it. */
    static MobileLoginActivity open(MobileLoginActivity.TYPE type) {
        // The screen type is passed under LOGIN_TYPE.
        return AppHost.launch(MobileLoginActivity.class,
                new Intent().putExtra(MobileLoginActivity.LOGIN_TYPE, type));
    }

    /** A tap; ButterKnife drops a second tap until the main looper ran. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Every helper tap runs the main looper afterwards, so the two taps in submit both take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps into the phone field, types it, asks for a code and waits until the server sent it. */
    static void askCode(StubServer server, MobileLoginActivity a, String phone) throws Exception {
        // Robolectric keeps the focused view apart from the view tree.
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.login_moblie_et));
        ((TextView) a.findViewById(R.id.login_moblie_et)).setText(phone);
        // The wait ends on the vcode_sended toast, after which the stub holds a code for the
        // phone.
        tap(a, R.id.login_moblie_get_vcode_tv);
        AppHost.waitUntil(() -> a.getString(R.string.vcode_sended).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the code, ticks the agreement box and taps the button. */
    static void submit(MobileLoginActivity a, String code) {
        ((TextView) a.findViewById(R.id.login_vcode_et)).setText(code);
        tap(a, R.id.iv_ready);
        // The agreement box is ticked before the login button is tapped.
        tap(a, R.id.login_btn);
    }

    @Test
    public void smsLogin() throws Exception {
        String phone = "13800001234";
        MobileLoginActivity a = open(MobileLoginActivity.TYPE.LOGIN);
        // The protocol link opens UserTermsActivity; follow asserts that.
        tap(a, R.id.login_protocol);
        AppHost.follow(a, UserTermsActivity.class);

        MiPushClient.unsetUserAccount(a, MiPushClient.getAccount(), null); // none left by an earlier test
        askCode(server, a, phone);
        // The code sent is read back from the stub's last code for the phone.
        submit(a, server.auth.lastCode(phone));
        // The wait needs both the screen finishing and the stored account showing the phone.
        AppHost.waitUntil(() -> a.isFinishing()
                && phone.equals(AccountCenter.getInstance().getUserDetailInfo().getMobile()));

        // The first user in the store must carry the phone, and its id and nickname must match the
        // app's account.
        Store.User user = server.store.users.values().iterator().next();
        assertEquals(phone, user.mobile);
        assertEquals(user.id, AccountCenter.getInstance().getUserId());
        assertEquals(user.nickname, AccountCenter.getInstance().getUserDetailInfo().getNickname());
        assertTrue(DataCenter.getInstance().isLogin());
        // After login, the push account is the user id as a string.
        assertEquals(String.valueOf(user.id), MiPushClient.getAccount());
    }

    @Test
    public void badNumberAndWrongCodeShowToasts() throws Exception {
        MobileLoginActivity a = open(MobileLoginActivity.TYPE.LOGIN);
        ((TextView) a.findViewById(R.id.login_moblie_et)).setText("23800001234");
        tap(a, R.id.login_moblie_get_vcode_tv);
        assertEquals(a.getString(R.string.login_check_mobile), ShadowToast.getTextOfLatestToast());

        askCode(server, a, "13800001234");
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        String wrong = server.auth.lastCode("13800001234").equals("000000") ? "111111" : "000000";
        submit(a, wrong);
        AppHost.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code the screen stays open and nobody is logged in.
        assertFalse(a.isFinishing() || DataCenter.getInstance().isLogin());
    }
}
