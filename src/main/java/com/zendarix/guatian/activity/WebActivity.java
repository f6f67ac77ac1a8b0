/*
 * Shows web content in a titled screen: the static launchers put a URL, an HTML string, a title
 * and, for training courses, a course into intent extras, and onCreate reads them back with the
 * same keys. For a training launch, the right-hand title icon toggles the course's favourite state
 * through RemoteModule. Each request result updates the course's flag, posts a
 * RefreshMyConnectionBean on the default EventBus and redraws the icon. Any new launcher must
 * write the keys onCreate reads, or the screen opens blank.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.zendarix.guatian.widget.ProgressWebViewWrap;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.RefreshMyConnectionBean;

public class WebActivity extends TitledActivityV2 {
    /**
     * These private keys are prefixed with the class name so they cannot collide with the public
     * tag keys; only startHttpClient writes them.
     */
    private static final String URL = WebActivity.class.getName() + ".url";
    private static final String WEBVIEWCLIENT_HTTP = WebActivity.class.getName() + ".webViewClient_http";

    public static final String WEBVIEW_WIND_HTTP = "https://www.weather-plugin.example/static/plug/windFlow-demo.html";

    /**
     * Public extra keys shared by the launchers and onCreate; renaming one breaks every intent
     * built with the old value.
     */
    public static final String TAG_URL = "tagUrl";
    public static final String TAG_TRAIN_COURSE = "tagTrainCourse";
    public static final String TAG_DATA = "tagData";
    public static final String TAG_Title = "tagTitle";
    public static final String TAG_MENU_TYPE = "tagMenuType";

    /**
     * Compared against the TAG_MENU_TYPE extra; onCreate's default of -1 matches no case, so
     * non-training launches never show the favourite icon.
     */
    public static final int MENU_TYPE_TRAIN = 1;

    @BindView(R.id.aw_webView)
    ProgressWebViewWrap mWebView;

    private CourseInfo courseInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // A URL and HTML can both be passed. When both are present, the HTML is loaded second.
        // startHttpClient passes its address under URL, with the flag that keeps links in this view.
        String url = getIntent().getStringExtra(TAG_URL);
        // TAG_URL wins; the URL key is read only when TAG_URL is absent.
        if (url == null) {
            url = getIntent().getStringExtra(URL);
        }
        // Defaults to true when the extra is missing, so every launcher in this class ends up
        // passing true.
        mWebView.isOpenInWebview(getIntent().getBooleanExtra(WEBVIEWCLIENT_HTTP, true));
        if (url != null) {
            mWebView.loadUrl(url);
        }

        String htmlData = getIntent().getStringExtra(TAG_DATA);
        if (htmlData != null) {
            mWebView.loadData(htmlData);
        }

        String title = getIntent().getStringExtra(TAG_Title);
        // A missing or empty title leaves the current title untouched, so the getTitleRes text can
        // remain.
        if (!TextUtils.isEmpty(title)) {
            setTitleTv(title);
        }


        // A missing menu type gives -1, which skips the switch entirely.
        int menuType = getIntent().getIntExtra(TAG_MENU_TYPE, -1);
        switch (menuType) {
            case MENU_TYPE_TRAIN: {
                Serializable serializable = getIntent().getSerializableExtra(TAG_TRAIN_COURSE);
                // A missing course or one of another type leaves courseInfo null.
                if (serializable != null && serializable instanceof CourseInfo) {
                    courseInfo = (CourseInfo) serializable;
                }
                // Runs even when no course was found, because only the menu type selects this
                // branch.
                setCollectionIcon();
                break;
            }
        }

    }

    /**
     * Posts the refresh event before redrawing, so other listeners hear of every state change,
     * including the initial display. The same drawable is passed for both icon states.
     */
    private void setCollectionIcon() {
        EventBus.getDefault().post(new RefreshMyConnectionBean());
        if (courseInfo.isFavorite()) {
            showRightIv(R.drawable.bottom_item_delete_collection, R.drawable.bottom_item_delete_collection);
        } else {
            showRightIv(R.drawable.bottom_item_collection, R.drawable.bottom_item_collection);
        }
    }

    @Override
    public void onRightClick() {
        // Repeated quick taps are dropped before any request is sent.
        if (NoFastClickUtils.isFastClick()) {
            return;
        }
        // Screens opened without a course have nothing to toggle.
        if (courseInfo == null) {
            return;
        }
        if (courseInfo.isFavorite()) {
            cancelCollection();
        } else {
            addCollection();
        }
    }

    private void cancelCollection() {
        // On success the flag becomes false; on failure it stays true. For example, a favourite
        // course whose delete succeeds gets isSuccess true, so setFavorite(false) runs and the
        // plain collection icon is shown.
        RemoteModule.deleteCollection(4, courseInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                courseInfo.setFavorite(!isSuccess);
                setCollectionIcon();
            }
        });
    }

    private void addCollection() {
        RemoteModule.collect(4, courseInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                // A failed add stores false, which is the value the flag already had, since this
                // path runs only for non-favourites.
                courseInfo.setFavorite(isSuccess);
                setCollectionIcon();
            }
        });
    }

    @Override
    public int getTitleRes() {
        // Supplies the string resource for the title bar; a title extra read in onCreate replaces
        // it.
        return R.string.detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extras of a redelivered intent are not read here; onCreate is the only place that loads
        // content.
        super.onNewIntent(intent);

    }

    /**
     * Puts the address under TAG_URL, so it loads with the default in-view link flag.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, url);
        context.startActivity(intent);
    }

    public static void startHttpClient(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEBVIEWCLIENT_HTTP, true);
        // A null address becomes an empty string, so onCreate still finds a non-null value under
        // the URL key and calls loadUrl with it.
        intent.putExtra(URL, url == null ? "" : url);
        context.startActivity(intent);
    }

    public static void launchWithHtml(Context context, String htmlData, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_DATA, htmlData);
        intent.putExtra(TAG_Title, title);
        context.startActivity(intent);
    }

    /**
     * launchWithWind and launchWithCloud build the same intent: data is loaded as a URL and the
     * title replaces the default.
     */
    public static void launchWithWind(Context context, String data, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, data);
        intent.putExtra(TAG_Title, title);
        context.startActivity(intent);
    }
    public static void launchWithCloud(Context context, String data, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, data);
        intent.putExtra(TAG_Title, title);
        context.startActivity(intent);
    }

    /**
     * The course is read back with getSerializableExtra, and the menu type turns on the favourite
     * icon for it.
     */
    public static void launchWithTrain(Context context, String data, String title, CourseInfo courseInfo) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, data);
        intent.putExtra(TAG_Title, title);
        intent.putExtra(TAG_MENU_TYPE, MENU_TYPE_TRAIN);
        intent.putExtra(TAG_TRAIN_COURSE, courseInfo);
        context.startActivity(intent);
    }
}
