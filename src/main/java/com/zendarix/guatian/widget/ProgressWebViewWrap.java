/*
 * Wraps a WebView with a horizontal progress bar, a JavaScript bridge and file-chooser hooks. The
 * constructor inflates the layout, configures the WebView settings and registers an H5Interface
 * under the name "android". It also starts a one-second animation that moves the bar from 0 to 90
 * regardless of real loading; real page progress then fills only the last tenth and dismisses the
 * bar at 100. Link clicks either stay in this WebView or go out as view intents, and file uploads
 * are delegated to a LocalGalleryListener set by the host.
 */
package com.zendarix.guatian.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zendarix.guatian.R;
import com.zendarix.guatian.h5interface.H5Interface;

import common.utils.LogUtil;

public class ProgressWebViewWrap extends FrameLayout {
    private HorizontalProgressView mProgressBar;
    WebView mWebView;
    /**
     * When false, ordinary links leave this view through an ACTION_VIEW intent instead of loading
     * here.
     */
    private boolean mIsOpenInWebview = true;// 默认是在当前WebView中打开的链接,所以会调用到：view.loadUrl(url)
    /**
     * Upper bound of the fake startup animation; real progress adds at most 10 on top of it.
     */
    private static final int FAKE_PROGRESS_VALUE = 90;
    /**
     * Pending upload callbacks kept for the host to complete after takePhoto or takeVideo. The
     * array form comes from onShowFileChooser and the single-Uri form from openFileChooser.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public ValueCallback<Uri> mUploadCallbackBelow;
    private static final String TAG = ProgressWebViewWrap.class.getSimpleName();
    private Activity mActivity;
    private LocalGalleryListener localGalleryListener;

    public ProgressWebViewWrap(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.progress_webview, this);
        mProgressBar = (HorizontalProgressView) findViewById(R.id.progress);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Fixes page text scaling at 100 percent.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);//本地持久性存储功能
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);
        // A wide viewport together with overview mode lets pages use their viewport meta tag and
        // start zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Registered under the name "android", so page scripts reach the interface as
        // window.android.
        addJavaScriptInterface(new H5Interface(getContext()));
        mWebView.setWebChromeClient(new WebChromeClient());
        // Fake progress: the bar eases from 0 to 90 over 1000 ms as soon as the view is built,
        // before any page has loaded.
        ValueAnimator anim = ValueAnimator.ofFloat(0, FAKE_PROGRESS_VALUE)
                .setDuration(1000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                ProgressWebViewWrap.this.mProgressBar.setProgress(progress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.i(TAG, "url = " + url);
                LogUtil.i(TAG, "mIsOpenInWebview = " + mIsOpenInWebview);
                // tel: links, and URLs with the second prefix tested here, go to the system as
                // ACTION_VIEW intents; for tel: links that is the dialer.
                if (url.startsWith("tel:") || url.startsWith("zendarix")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    if (mIsOpenInWebview) {
                        webView.loadUrl(url);
                    } else {
                        loadUrl(context, url);
                    }
                }
                // Returning true tells the WebView the URL was handled. That is why the
                // same-WebView branch has to call loadUrl itself.
                return true;
            }
        });
    }

    public HorizontalProgressView getmProgressBar() {
        return mProgressBar;
    }

    public void setmProgressBar(HorizontalProgressView mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    public void setLocalGalleryListener(LocalGalleryListener localGalleryListener) {
        this.localGalleryListener = localGalleryListener;
    }

    public void isOpenInWebview(boolean isOpenInWebview) {
        mIsOpenInWebview = isOpenInWebview;
    }

    public void clearCache() {
        mWebView.clearCache(true);
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is dismissed. Below that, the bar is shown again if hidden and set to
            // 90 plus a tenth of the real value, so a page 40 percent loaded shows 94.
            if (newProgress == 100) {
                mProgressBar.dismiss();
            } else {
                if (mProgressBar.getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setProgress(FAKE_PROGRESS_VALUE + (int) (0.1F * newProgress));
            }
            super.onProgressChanged(view, newProgress);
        }

        // 调起文件选择，交给 localGalleryListener 处理
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            // Single-Uri path: the callback is kept so the host can return the chosen Uri later.
            // Without a listener nothing is opened and the callback stays pending.
            mUploadCallbackBelow = uploadMsg;
            if (localGalleryListener != null) {
                localGalleryListener.takePhoto();
            }

        }

        /**
         * Overloads that take an accept type and a capture flag ignore those arguments and behave
         * like the single-argument form.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        @RequiresApi(api = 21)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            mUploadCallbackAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null) {
                if (acceptTypes[0].equals("video/*")) {
                    if (localGalleryListener != null) {
                        localGalleryListener.takeVideo();
                    }
                } else {
                    if (localGalleryListener != null) {
                        localGalleryListener.takePhoto();
                    }
                }

            }
            return true;
        }
    }

    //-----------------------浏览器方式打开h5-------------------------//
    private void loadUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUri = Uri.parse(url);
        intent.setData(contentUri);
        context.startActivity(intent);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * This public loadUrl always loads in this WebView, unlike the private overload, which opens
     * an external viewer.
     */
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadData(String data) {
        // With a null base URL the page's relative links resolve against about:blank.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void addJavaScriptInterface(H5Interface javascriptInterface) {
        getWebView().addJavascriptInterface(javascriptInterface, "android");
    }

    public interface LocalGalleryListener {
        void takePhoto();

        void takeVideo();
    }
}
