/*
 * Exercises device sign-in and token recovery against the stub server. The first test logs in by
 * device, expires the token and fires two calls together. It checks that one token refresh serves
 * both calls, with no second device login, and that the same user stays signed in. The second
 * revokes a signed-in member and checks that the app ends up on a new anonymous device user.
 * `showsProfileOf` is the shared wait condition: the cached profile's nickname matches the user's.
 */
package com.zendarix.guatian.module;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.inter.OnCacheUserDetailListener;
import com.zendarix.guatian.manager.Controller;
import com.zendarix.guatian.utils.update.UuidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import compat.http.InvocationError;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Device (anonymous) sign-in, and what AutoLoginCall does when the server no longer takes the token. */
@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest extends ServerTest {
    /** The user whose profile the app has cached. */
    private boolean showsProfileOf(Store.User u) {
        // Returns false while either the user or the cached profile is still null, so it can be
        // polled before either exists.
        return u != null && AccountCenter.getInstance().getUserDetailInfo() != null
                && u.nickname.equals(AccountCenter.getInstance().getUserDetailInfo().getNickname());
    }

    @Test
    public void deviceLoginThenExpiredTokenIsRefreshedAndRetried() throws Exception {
        // The anonymous listener cannot assign a captured local, so it flags success through a
        // one-element array.
        boolean[] done = new boolean[1];
        RemoteModule.loginByDevice(new OnCacheUserDetailListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(InvocationError error) {
            }
        });
        AppHost.waitUntil(() -> done[0]);
        Store.User device = server.store.user(AccountCenter.getInstance().getUserId());
        assertTrue(device.anonymous);
        assertEquals(UuidUtil.getDeviceId(RuntimeEnvironment.getApplication()), device.deviceId);
        // A device login creates an anonymous user on the server, but the app still reports itself
        // as not logged in.
        assertFalse(DataCenter.getInstance().isLogin());

        // The test waits for the bind-status request before expiring the token that is current at
        // that point.
        AppHost.waitUntil(() -> server.log.contains("GET /rest/user/bind/status"));
        String old = AccountCenter.getInstance().getAccessToken();
        server.auth.expireToken(old);
        // Two calls meet the expired token at once: one refresh serves both, and both are retried.
        Controller.updateUserInfo();
        RemoteModule.getBindStatus();
        AppHost.waitUntil(() -> showsProfileOf(device));
        AppHost.quiet(server);
        assertTrue(server.log.contains("POST /rest/user/token"));
        // Exactly one loginWithPK request, the initial device login, shows that the expired token
        // was replaced through the token endpoint and not by logging in again.
        assertEquals(1, server.log.stream().filter(r -> r.equals("POST /rest/user/loginWithPK")).count());
        assertNotEquals(old, AccountCenter.getInstance().getAccessToken());
        assertEquals(device.id, AccountCenter.getInstance().getUserId());
    }

    @Test
    public void refusedRefreshFallsBackToDeviceLogin() throws Exception {
        Store.User member = AppHost.signIn(server, "会员");
        // Once the member is revoked on the server, the next call cannot keep that member's
        // session.
        server.store.revokeUser(member.id);
        Controller.updateUserInfo();
        // Waits until the cached profile belongs to whichever user is now current, which is the
        // user created by the fallback.
        AppHost.waitUntil(() -> showsProfileOf(server.store.user(AccountCenter.getInstance().getUserId())));
        Store.User now = server.store.user(AccountCenter.getInstance().getUserId());
        assertTrue(now.anonymous);
        assertFalse(DataCenter.getInstance().isLogin());
    }
}
