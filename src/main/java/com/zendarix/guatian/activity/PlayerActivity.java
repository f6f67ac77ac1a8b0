/*
 * Plays the video whose URL comes from a ViewPagerSwipeBean passed by launcher under the
 * "swipeBean" extra. onCreate inflates the layout and starts playback only when initData finds a
 * bean with a video URL. If there is no bean or no URL, the screen stays open with an idle
 * VideoView.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zendarix.guatian.R;

import zenvavik.bean.ViewPagerSwipeBean;

public class PlayerActivity extends BaseActivity {

    private VideoView mVideoView;
    private ViewPagerSwipeBean mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        // initData must run first because initPlayer reads mData without a null check.
        if (initData()){
            initPlayer();
        }
    }

    private boolean initData() {
        if (getIntent() == null){
            return false;
        }
        mData = (ViewPagerSwipeBean) getIntent().getSerializableExtra("swipeBean");
        // True only for a non-null bean whose URL is neither null nor empty.
        return mData != null && !TextUtils.isEmpty(mData.getVideoUrl());
    }

    private void initPlayer() {
        mVideoView.setVideoPath(mData.getVideoUrl());
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
        // Forces landscape for playback before the video starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mVideoView.start();
    }

    /**
     * The bean is stored as a Serializable extra and read back under the same key in initData.
     */
    public static void launcher(Context context,ViewPagerSwipeBean data){
        Intent intent = new Intent(context,PlayerActivity.class);
        intent.putExtra("swipeBean",data);
        context.startActivity(intent);
    }
}
