/*
 * Opens the inherited web screen for a given address and title, passing both as intent extras
 * under keys the base class defines.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 活动页面：在WebActivity中打开活动网址并显示标题。
 */
public class GameWebActivity extends WebActivity {

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra(TAG_URL, url);
        intent.putExtra(TAG_Title, title);
        context.startActivity(intent);
    }
}
