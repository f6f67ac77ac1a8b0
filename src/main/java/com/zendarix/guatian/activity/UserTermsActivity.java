/*
 * Shows the terms page from the server in a WebView, with a progress bar while it loads and a
 * load-state view that covers the page when loading fails. onCreate wires the three views and then
 * calls load. The state view's reload listener also calls load, so every retry first hides the
 * error view and then requests the same URL again. Back steps through the WebView's own history
 * before it closes the activity.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

import zenvavik.network.BusinessConstants;

/**
 * 用户协议：在WebView中显示服务器上的协议页面。
 */
public class UserTermsActivity extends TitledActivity {

    @BindView(R.id.rule_progress)
    ProgressBar ruleProgress;
    @BindView(R.id.rule_webView)
    WebView ruleWebView;
    @BindView(R.id.rule_loadstate)
    LoadStateView ruleLoadstate;

    /**
     * The address is the shared base URL with "/terms" appended; it is public and static so other
     * code can build it without an instance.
     */
    public static String getTermsUrl() {
        return BusinessConstants.SHARE_URL + "/terms";
    }

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, UserTermsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_terms);
        ButterKnife.bind(this);
        setTitle(getString(R.string.user_terms_title));

        ruleWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ruleProgress.setProgress(newProgress);
                // The bar stays visible while progress is below 100 and is removed from the layout
                // once loading reports 100.
                ruleProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        ruleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 加载失败时显示出错页，可点击重新加载
                ruleLoadstate.updateUIByType(LoadStateView.TYPE.ERROR);
                ruleLoadstate.setErrorTip(description);
            }
        });
        ruleLoadstate.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                load();
            }
        });
        load();
    }

    private void load() {
        // Setting the state to NONE hides an earlier error view before the retry starts.
        ruleLoadstate.updateUIByType(LoadStateView.TYPE.NONE);
        ruleWebView.loadUrl(getTermsUrl());
    }

    @Override
    public void onBackPressed() {
        if (ruleWebView != null && ruleWebView.canGoBack()) {
            ruleWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
