/*
 * Writes an identity, a profile and bind flags into an AccountStore, saves them, and builds a
 * second store on the same application context to read them back as a restart would. The profile's
 * guess count and professional flag, and the mobile and QQ bind flags, must survive. The WeChat
 * flag, never set, must read false.
 */
package com.zendarix.guatian.data.preference;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stored account: what is saved comes back in a new store, as after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    @Test
    public void aNewStoreLoadsTheSavedProfileAndBindFlags() {
        Context app = RuntimeEnvironment.getApplication();
        AccountStore store = new AccountStore(app);
        UserIdentityInfo identity = new UserIdentityInfo();
        identity.setId(7);
        store.putUserIdentityInfo(identity);
        UserDetailInfo detail = new UserDetailInfo();
        detail.setId(7L);
        detail.setGuessCount(3);
        detail.setProfessional(true);
        store.putUserDetailInfo(detail);
        UserBindStatus bind = new UserBindStatus();
        bind.setMobile(true);
        bind.setQq(true);
        store.putUserBindStatus(bind);
        store.save();

        // A new instance has no in-memory state from the first, so its values can only come from
        // what save wrote.
        AccountStore loaded = new AccountStore(app);
        assertEquals(Integer.valueOf(3), loaded.getUserDetailInfo().getGuessCount());
        assertTrue(loaded.getUserDetailInfo().isProfessional());
        assertTrue(loaded.getUserBindStatus().isMobile() && loaded.getUserBindStatus().isQq());
        assertFalse(loaded.getUserBindStatus().isWechat());
    }
}
