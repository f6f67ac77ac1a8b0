/*
 * Overrides the carousel's page factory. A bean without a video URL gets the plain cover.
 * Otherwise the cover is wrapped in a FrameLayout with a centred 48dp play button on top.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendarix.guatian.activity.PlayerActivity;

import zenvavik.bean.ViewPagerSwipeBean;

/**
 * 培训视频轮播：在 ViewPagerSwipeLayout 的封面上加一个播放按钮，有视频地址时点它用 PlayerActivity 播放；
 * 点封面其余部分仍回调 itemClick 打开课程详情。
 */
public class TrainVideoSwipeView extends ViewPagerSwipeLayout {

    public TrainVideoSwipeView(Context context) {
        super(context);
    }

    public TrainVideoSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createPage(ViewGroup container, final ViewPagerSwipeBean bean, int position) {
        View cover = super.createPage(container, bean, position);
        // An empty or null URL returns the base cover unchanged. Such pages respond only to the
        // item click the adapter attaches.
        if (TextUtils.isEmpty(bean.getVideoUrl())) return cover;
        FrameLayout page = new FrameLayout(container.getContext());
        page.addView(cover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView play = new TextView(container.getContext());
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        play.setText("▶");
        play.setTextSize(24);
        play.setGravity(Gravity.CENTER);
        play.setTextColor(Color.WHITE);
        play.setBackgroundColor(0x66000000);
        // The play button has its own listener, so a tap on it launches PlayerActivity with the
        // bean and does not reach the page's item click. Taps elsewhere on the wrapper still do.
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.launcher(v.getContext(), bean);
            }
        });
        page.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return page;
    }
}
