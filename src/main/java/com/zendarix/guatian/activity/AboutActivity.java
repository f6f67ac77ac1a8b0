/*
 * Shows the app's version name, read from the package manager, inside the about_version string;
 * launcher starts the screen from any context.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zendarix.guatian.R;

/**
 * 关于：应用名称和版本号。
 */
public class AboutActivity extends TitledActivity {

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(getString(R.string.about_title));
        String version = "";
        try {
            // Looks up the app's own package; versionName can be null when the manifest declares
            // none, and the formatting step below turns that into an empty string.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到版本号时留空
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version != null ? version : ""));
    }
}
