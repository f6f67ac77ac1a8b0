/*
 * Shows a one-button guide screen. Tapping enter records that the guide was seen, opens the main
 * tabbed screen and closes the guide.
 */
package com.zendarix.guatian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.DataCenter;

/**
 * 首次启动的引导页：点击进入后记录已看过引导并打开主页。
 */
public class GuideActivity extends BaseFragmentActivity {

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seen flag is written before leaving. finish() then takes the guide off the
                // back stack, so going back from the main screen does not return here.
                DataCenter.getInstance().setWelcomeLooked(true);
                MainActivity2.launcher(GuideActivity.this);
                finish();
            }
        });
    }
}
