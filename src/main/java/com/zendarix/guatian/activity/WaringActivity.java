package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zendarix.guatian.R;
import com.zendarix.guatian.fragment.WaringFragment;

/**
 * 预警信息  气象预警
 */

public class WaringActivity extends TitledActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waring);
        setTitle(getString(R.string.weather_warning));
        // WaringFragment goes into R.id.content, so the layout must be set before this
        // transaction. On recreation the restored fragment stays and none is added.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, new WaringFragment())
                    .commit();
        }
    }

    /**
     * Opens the warning screen; the intent carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WaringActivity.class);
        context.startActivity(intent);
    }
}
