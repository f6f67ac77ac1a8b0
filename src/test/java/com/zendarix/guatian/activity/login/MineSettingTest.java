/*
 * Opens MineSettingActivity as a signed-in user, checks that the title shows the
 * fragment_mine_setting string, and taps the title's left area through MobileLoginTest.tap, after
 * which the activity is finishing.
 */
package com.zendarix.guatian.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineSettingTest extends ServerTest {
    @Test
    public void opensWithTitleAndGoesBack() throws Exception {
        AppHost.signIn(server, "设置者");
        MineSettingActivity s = AppHost.launch(MineSettingActivity.class, new Intent());
        assertEquals(s.getString(R.string.fragment_mine_setting), ((TextView) s.findViewById(R.id.title_name_tv)).getText().toString());
        MobileLoginTest.tap(s, R.id.title_left_ll);
        assertTrue(s.isFinishing());
    }
}
