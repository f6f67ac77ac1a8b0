/*
 * Shows the current user's follow list by handing a ConcernPersonFragment to the titled base
 * screen.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendarix.guatian.R;
import com.zendarix.guatian.fragment.ConcernPersonFragment;

/**
 * 我的关注：关注的人和收藏的问题。
 */
public class MineConnectionActivity extends TitledActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MineConnectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.mine_connection_title));
        // Skipped when restoring from saved state, so recreation does not hand over a second
        // fragment.
        if (savedInstanceState == null) {
            setContentView(new ConcernPersonFragment());
        }
    }
}
