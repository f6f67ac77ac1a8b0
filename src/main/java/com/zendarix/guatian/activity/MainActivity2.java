/*
 * Hosts the main tab screen. The bottom navigation reports tab indices through the listener
 * interface, and showTab keeps one fragment per index in the container: it hides the previous
 * fragment, then shows the chosen one or creates it on first use. Fragments are found again by the
 * tag "tab" plus the index, so they stay in the fragment manager and are reused rather than
 * rebuilt. mCurrentFragment records which one is visible and is handed out by getCurrentFragment.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zendarix.guatian.R;
import com.zendarix.guatian.fragment.MainCommunicationFragment;
import com.zendarix.guatian.fragment.MainObserveFragment;
import com.zendarix.guatian.fragment.MapFragment2;
import com.zendarix.guatian.fragment.MineFragment;
import com.zendarix.guatian.fragment.NewObServerFragmentTwo;
import com.zendarix.guatian.widget.MainBottomNavigation;

/**
 * 主页：底部导航MainBottomNavigation切换各标签页Fragment。
 * 标签值：0 天气(MapFragment2)，1 交流，2 我的，3 围观(tv_observe)，-1 瓜田(tv_guatian)。
 */
public class MainActivity2 extends BaseFragmentActivity implements MainBottomNavigation.OnTabSelectedListener {

    public static final int TAB_WEATHER = 0;
    public static final int TAB_COMMUNICATION = 1;
    public static final int TAB_MINE = 2;
    public static final int TAB_OBSERVE = 3;
    public static final int TAB_GUATIAN = -1;

    private MainBottomNavigation mBottomNavigation;
    private Fragment mCurrentFragment;

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, MainActivity2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mBottomNavigation = (MainBottomNavigation) findViewById(R.id.main_bottom_navigation);
        // Tab changes from the navigation arrive in onTabSelected, which forwards them to showTab.
        mBottomNavigation.setOnTabSelectedListener(this);
        // 瓜田标签不在导航自身的点击绑定中，由这里交给导航处理
        findViewById(R.id.tv_guatian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomNavigation.onClick(v);
            }
        });
        // Weather, index 0, is the first tab shown; if the fragment manager already holds "tab0",
        // it is shown instead of added again.
        showTab(TAB_WEATHER);
    }

    @Override
    public void onTabReSelected(int index) {
        // 重复点击当前标签不切换
    }

    @Override
    public void onTabSelected(int index) {
        showTab(index);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    private void showTab(int index) {
        // Example: index -1 gives "tab-1" and index 3 gives "tab3"; this tag is the only key used
        // to find an existing fragment.
        String tag = "tab" + index;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        // The identity check keeps a tab that is picked again from being hidden and shown in the
        // same transaction.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            ft.hide(mCurrentFragment);
        }
        // The first visit to a tab creates its fragment and adds it under the tag; later visits
        // only show it, so each tab keeps its state while hidden.
        if (fragment == null) {
            fragment = createFragment(index);
            ft.add(R.id.main_container, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // Allowing state loss lets the switch go through even after state was saved, though the
        // change may then be lost on restore.
        ft.commitAllowingStateLoss();
        // Set as soon as the commit is scheduled, so getCurrentFragment already returns the new
        // tab before the transaction has run.
        mCurrentFragment = fragment;
    }

    /**
     * Any index not listed falls through to the weather fragment, the same as TAB_WEATHER.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_COMMUNICATION:
                return new MainCommunicationFragment();
            case TAB_MINE:
                return new MineFragment();
            case TAB_OBSERVE:
                return new MainObserveFragment();
            case TAB_GUATIAN:
                return new NewObServerFragmentTwo();
            case TAB_WEATHER:
            default:
                return new MapFragment2();
        }
    }
}
