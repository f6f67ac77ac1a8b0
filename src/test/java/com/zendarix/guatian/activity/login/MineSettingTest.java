package com.zendarix.guatian.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineSettingTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop(server);
    }

    @Test
    public void opensWithTitleAndGoesBack() throws Exception {
        AppHost.signIn(server, "设置者");
        MineSettingActivity s = AppHost.launch(MineSettingActivity.class, new Intent());
        assertEquals(s.getString(R.string.fragment_mine_setting), ((TextView) s.findViewById(R.id.title_name_tv)).getText().toString());
        MobileLoginTest.tap(s, R.id.title_left_ll);
        assertTrue(s.isFinishing());
    }
}
