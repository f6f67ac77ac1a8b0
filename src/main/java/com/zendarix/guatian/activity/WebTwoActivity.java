/*
 * Shows a training-course web page with its own layout: a back image, a title text and a favourite
 * image instead of a title bar. onCreate loads the URL and/or HTML from the extras, turns on zoom,
 * and for training launches reads the course and draws the favourite image. Tapping that image
 * sends a collect or delete request through RemoteModule. The result sets the course's flag, posts
 * a RefreshMyConnectionBean and redraws the image. launchWithTrain is the only launcher here and
 * writes every extra onCreate needs for the favourite path.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.widget.ProgressWebViewWrap;

import common.ui.widget.StateNPSImageView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.RefreshMyConnectionBean;

public class WebTwoActivity extends BaseActivity {
    private static final String URL = WebActivity.class.getName() + ".url";
    private static final String WEBVIEWCLIENT_HTTP = WebActivity.class.getName() + ".webViewClient_http";

    public static final String WEBVIEW_WIND_HTTP = "https://www.weather-plugin.example/static/plug/windFlow-demo.html";

    public static final String TAG_URL = "tagUrl";
    public static final String TAG_TRAIN_COURSE = "tagTrainCourse";
    public static final String TAG_DATA = "tagData";
    public static final String TAG_Title = "tagTitle";
    public static final String TAG_MENU_TYPE = "tagMenuType";

    public static final int MENU_TYPE_TRAIN = 1;

    @BindView(R.id.activity_web_two_back_image)
    StateNPSImageView mActivityWebTwoBackImage;
    @BindView(R.id.activity_web_two_title)
    TextView mActivityWebTwoTitle;
    @BindView(R.id.activity_web_two_connection_image)
    ImageView mActivityWebTwoConnectionImage;
    @BindView(R.id.activity_web_two_connection_webView)
    ProgressWebViewWrap mWebView;

    private CourseInfo courseInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_two2);
        ButterKnife.bind(this);
        // The title is set without an emptiness check; a missing extra passes null to setText.
        mActivityWebTwoTitle.setText(getIntent().getStringExtra(TAG_Title));
        String url = getIntent().getStringExtra(TAG_URL);
        // Only TAG_URL is read here, with no fallback key.
        if (url != null) {
            mWebView.loadUrl(url);
        }

        String htmlData = getIntent().getStringExtra(TAG_DATA);
        // When both are present, the HTML is loaded after the URL.
        if (htmlData != null) {
            mWebView.loadData(htmlData);
        }
        // Zoom is enabled on the inner WebView after the load calls. The three settings together
        // allow pinch zoom and show the on-screen zoom controls.
        mWebView.getWebView().getSettings().setBuiltInZoomControls(true);
        mWebView.getWebView().getSettings().setSupportZoom(true);
        mWebView.getWebView().getSettings().setDisplayZoomControls(true);


        // -1 for a missing extra matches no case, so the favourite image is not drawn from the
        // course.
        int menuType = getIntent().getIntExtra(TAG_MENU_TYPE, -1);
        switch (menuType) {
            case MENU_TYPE_TRAIN: {
                Serializable serializable = getIntent().getSerializableExtra(TAG_TRAIN_COURSE);
                if (serializable != null && serializable instanceof CourseInfo) {
                    courseInfo = (CourseInfo) serializable;
                }
                // Called even if the course extra was missing or of another type.
                setCollectionIcon();
                break;
            }
        }

        // The back image does what the system back key does.
        mActivityWebTwoBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 点击收藏图标进行收藏或取消收藏

        mActivityWebTwoConnectionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads the current flag and sends the opposite request; unlike
                // WebActivity, there is no fast-click check.
                if (courseInfo.isFavorite()) {
                    cancelCollection();
                } else {
                    addCollection();
                }
            }
        });

    }

    private void cancelCollection() {
        // Success clears the favourite flag and failure keeps it set, then the image is redrawn.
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
                // The flag follows the request result: true only if the add succeeded.
                courseInfo.setFavorite(isSuccess);
                setCollectionIcon();
            }
        });
    }

    /**
     * Posts the refresh event first, then picks the drawable from the current favourite flag.
     */
    private void setCollectionIcon() {
        EventBus.getDefault().post(new RefreshMyConnectionBean());
        if (courseInfo.isFavorite()) {
            mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_delete_collection);
        } else {
            mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_collection);
        }
    }


    /**
     * Sets the menu type to the training value so onCreate reads the course and draws its
     * favourite image.
     */
    public static void launchWithTrain(Context context, String data, String title, CourseInfo courseInfo) {
        Intent intent = new Intent(context, WebTwoActivity.class);
        intent.putExtra(TAG_URL, data);
        intent.putExtra(TAG_Title, title);
        intent.putExtra(TAG_MENU_TYPE, MENU_TYPE_TRAIN);
        intent.putExtra(TAG_TRAIN_COURSE, courseInfo);
        context.startActivity(intent);
    }
}
