/*
 * Opens the knowledge articles page in the shared web screen. The URL is the share base URL plus
 * /articles, and launch passes it as an intent extra together with the article title.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;

import zenvavik.network.BusinessConstants;

/**
 * 小知识：在WebActivity中打开知识文章页面。
 */
public class ArticleActivity extends WebActivity {

    public static String getArticlesUrl() {
        return BusinessConstants.SHARE_URL + "/articles";
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(TAG_URL, getArticlesUrl());
        intent.putExtra(TAG_Title, context.getString(com.zendarix.guatian.R.string.article_title));
        context.startActivity(intent);
    }
}
