/*
 * Shows three observation pages in a ViewPager under a TabLayout with custom tab views and a drawn
 * indicator. onViewCreated finds the views; onActivityCreated reads the titles, builds the pages
 * and calls initAdapter, which binds the pager, links the tabs, gives each tab a CommonTabView and
 * sets an IndicatorDrawable behind them. The page count comes from the title array while the pages
 * come from mFragments, so both must keep the same length and order.
 */
package com.zendarix.guatian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zendarix.guatian.R;
import com.zendarix.guatian.enums.PageType;
import com.zendarix.guatian.utils.ScreenUtil;
import com.zendarix.guatian.widget.CommonTabView;
import com.zendarix.guatian.widget.IndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

public class MainObserveFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Filled in onActivityCreated; the adapter hands out these exact instances by position.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private String[] mTitleStr;
    private TabAdapter mAdapter;
    private IndicatorDrawable indicatorDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_observe, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = getView().findViewById(R.id.tl_observe);
        mViewPager = getView().findViewById(R.id.vp_observe);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleStr = getResources().getStringArray(R.array.observeTabs);
        //初始化Fragment
        mFragments.add(ObserveDrillFragment.newInstance(PageType.OBSERVE_DRILL));
        mFragments.add(ObserveEvaluationFragment.newInstance(PageType.OBSERVE_EVALUATION));
        mFragments.add(new ObserverBottomFragment());
        //初始化Adapter并为ViewPager绑定Adapter并初始化TabLayout
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);//设置默认选中第0页，第二个参数表示切换的时候是否使用动画
        // The limit equals the page count, so with three titles every page stays alive and none is
        // rebuilt on swiping back.
        mViewPager.setOffscreenPageLimit(mTitleStr.length);//左右缓存几个页面，防止来回滑动的时候页面重新加载
        // setupWithViewPager recreates the tabs from the adapter, so the custom views below must
        // be set after this call.
        mTabLayout.setupWithViewPager(mViewPager);

        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        // Each tab gets an equal share of screen width; a 1080px screen with 3 titles gives 360px,
        // and integer division drops any remainder.
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        for (int i = 0, size = mTitleStr.length; i < size; i++) {
            // Tab i exists because setupWithViewPager created one tab per page, and the count is
            // mTitleStr.length.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final CommonTabView tabView = new CommonTabView(getActivity());
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);
            if (i == 0) {
                //默认选中的tab
                tabView.setTabSelected(true);
                //给选中的tab下添加一个背景
                final LinearLayout tabStripView = (LinearLayout) mTabLayout.getChildAt(0);
                indicatorDrawable = new IndicatorDrawable(tabStripView, getActivity());
                //使用ViewTreeObserver计算初始坐标
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { //视图树观察器
                    @Override
                    public void onGlobalLayout() {
                        indicatorDrawable.updateWidth(tabWidth, tabLineWidth, tabView.getOffset());
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tabStripView.setBackground(indicatorDrawable);
            } else {
                tabView.setTabSelected(false);
            }

        }

        //添加tab选中监听事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CommonTabView view = (CommonTabView) tab.getCustomView();
                mViewPager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    // Later selections pass 0 as the offset, unlike the first layout pass, which
                    // uses tabView.getOffset().
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CommonTabView view = (CommonTabView) tab.getCustomView();
                if (view != null) {
                    view.setTabSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Adapter for ViewPager
     */
    private class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so getItem throws if there are more titles than
            // entries in mFragments.
            return mTitleStr.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleStr[position];
        }
    }
}
