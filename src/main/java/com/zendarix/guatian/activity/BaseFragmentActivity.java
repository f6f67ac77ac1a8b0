/*
 * Removes the window title for every page and keeps an alias naming the page, plus a flag saying
 * whether that alias came from the title.
 */
package com.zendarix.guatian.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * 页面基类：页面自带标题栏，不用系统ActionBar；alias为页面名称。
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private String mAlias;
    private boolean mAliasFromTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content is set, since window features cannot be requested
        // afterwards.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // An alias set before onCreate is kept; otherwise the class's simple name is used.
        if (mAlias == null) {
            mAlias = getClass().getSimpleName();
        }
    }

    /**
     * @param fromTitle true when the alias comes from the page title
     */
    public void setAlias(String alias, boolean fromTitle) {
        mAlias = alias;
        mAliasFromTitle = fromTitle;
    }

    public String getAlias() {
        return mAlias;
    }

    public boolean isAliasFromTitle() {
        return mAliasFromTitle;
    }
}
