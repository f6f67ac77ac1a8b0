/*
 * Hosts CloudResultFragment in a container under a translucent, tinted status bar. addFragment
 * reuses a restored fragment or adds a new one, then wires a DiscernPresenter between a
 * FlowersRepository over the remote data source and that fragment. Closing plays a slide-down exit
 * animation.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.source.FlowersDataSource;
import com.zendarix.guatian.data.source.FlowersRepository;
import com.zendarix.guatian.data.source.remote.FlowersRemoteDataSource;
import com.zendarix.guatian.discernment.DiscernPresenter;
import com.zendarix.guatian.fragment.CloudResultFragment;
import com.zendarix.guatian.manager.SystemBarTintManager;
import com.zendarix.guatian.utils.SystemBarUtils;

import common.utils.LogUtil;

public class DiscernActivity extends BaseActivity {

    private static final String TAG = "DiscernActivity";

    /**
     * 打开相册的请求码
     */
    public static final int REQUEST_CODE_PICK = 2;
    /**
     * 裁剪的请求码
     */
    public static final int REQUEST_CODE_CROP = 3;
    /**
     * Static, so one value is shared by every instance; onDestroy puts it back to true.
     */
    static boolean isNotDeal = true;
    @BindView(R.id.ad_contentContainer)
    FrameLayout mContentContainer;
    private SystemBarTintManager tintManager;
    private DiscernPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent status bars and tinting need KITKAT or later, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarUtils.setTranslucentStatus(this, true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#001A39"));
        }
        setContentView(R.layout.activity_discern);
        ButterKnife.bind(this);
        addFragment();

    }

    /**
     * 添加内容Fragment
     */
    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // After recreation the system has already restored the fragment in the container, so it is
        // reused instead of being added twice.
        CloudResultFragment cloudResultFragment = (CloudResultFragment)
                fm.findFragmentById(R.id.ad_contentContainer);
        if (cloudResultFragment == null) {
            cloudResultFragment = CloudResultFragment.newInstance();
            fm.beginTransaction().replace(R.id.ad_contentContainer, cloudResultFragment)
                    .commit();
        }

        //从数据层获取实例
        FlowersDataSource remoteDataSource = FlowersRemoteDataSource.getInstance();
        FlowersRepository flowersRepository = FlowersRepository.getInstance(remoteDataSource);
        //建立presenter和view之间的联系
        mPresenter = new DiscernPresenter(flowersRepository, cloudResultFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting here means the next DiscernActivity starts with the default flag value.
        isNotDeal = true;

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation plays no animation for the screen underneath; only this
        // one slides down.
        this.overridePendingTransition(0, R.anim.activity_slide_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged here; the request code constants are not checked.
        LogUtil.d(TAG, "onActivityResult: ");


    }

    /**
     * Needs an Activity context, since no FLAG_ACTIVITY_NEW_TASK is set.
     */
    public static void launcher(Context ctx){
        ctx.startActivity(new Intent(ctx,DiscernActivity.class));
    }
}
