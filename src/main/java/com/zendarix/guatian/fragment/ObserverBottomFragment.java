/*
 * Builds a tab bar and pager whose tabs come from a category list requested from the server in
 * onActivityCreated, with one ObserveTrainFragment per category. onViewCreated finds the two
 * views; the response then fills the title array and the fragment list in parallel and calls
 * initAdapter. That method attaches the adapter, puts a CommonTabView on each tab and sets up an
 * IndicatorDrawable on the tab strip. TabAdapter reads both mTitleStr and mFragments, so it is
 * only created once both are filled.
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
import com.zendarix.guatian.utils.ScreenUtil;
import com.zendarix.guatian.widget.CommonTabView;
import com.zendarix.guatian.widget.IndicatorDrawable;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ObserverThreeTop;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

public class ObserverBottomFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private IndicatorDrawable indicatorDrawable;
    /**
     * Stays null until a non-empty category response arrives.
     */
    private String[] mTitleStr;
    /**
     * Index i matches mTitleStr[i].
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private TabAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.observer_bottom_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the layout inflated in onCreateView, so both views exist before the
        // request in onActivityCreated is sent.
        mTabLayout = (TabLayout) getView().findViewById(R.id.observer_bottom_fragment_tl_observe);
        mViewPager = (ViewPager) getView().findViewById(R.id.observer_bottom_fragment_vp_observe);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Request failures are ignored, which leaves the pager without tabs.
        AutoLoginCall<Response<List<ObserverThreeTop>>> call = Services.courseServices.getObserverThreeTopList();
        call.enqueue(new ListenerCallback<Response<List<ObserverThreeTop>>>() {
            @Override
            public void onResponse(Response<List<ObserverThreeTop>> response) {
                // Each entry becomes one tab: its name is the title, its id the page's categoryId.
                // Titles and fragments are filled in the same order, because the adapter looks
                // both up by position.
                List<ObserverThreeTop> list = response.getPayload();
                // 没有分类时不建标签页（下面按标签数均分宽度）；页面已离开（未附着）时也不建
                if (list == null || list.isEmpty() || !isAdded()) {
                    return;
                }
                mTitleStr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    mTitleStr[i] = list.get(i).getName();
                    mFragments.add(ObserveTrainFragment.newInstanceTwo(list.get(i).getId()));
                }
                // A limit equal to the tab count keeps every page alive off screen, so switching
                // tabs does not destroy and reload pages.
                mViewPager.setOffscreenPageLimit(list.size());
                initAdapter();
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });

    }

    private void initAdapter() {
        // Child fragment manager, because the pages are nested inside this fragment.
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Opens on the first tab without a scroll animation.
        mViewPager.setCurrentItem(0, false);
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        // Creates one tab per adapter page, titled by getPageTitle, so getTabAt(i) below finds a
        // tab for each title.
        mTabLayout.setupWithViewPager(mViewPager);

        // Indicator line width is twice the standard dimension; for example, a standard of 10 px
        // gives 20 px.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        // onResponse calls this with at least one title. For example, a 1080 px screen with 4 tabs
        // gives 270 px per tab.
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        for (int i = 0, size = mTitleStr.length; i < size; i++) {
            final TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final CommonTabView tabView = new CommonTabView(getActivity());
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);

            if (i == 0) {
                tabView.setTabSelected(true);
                // The tab layout's first child is the strip that holds the tab views, and the
                // indicator draws on it.
                LinearLayout tabStripView = (LinearLayout) mTabLayout.getChildAt(0);
                indicatorDrawable = new IndicatorDrawable(tabStripView, getActivity());
                // Waits for layout so getOffset reflects the measured tab view; the listener
                // removes itself, so this runs once.
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicatorDrawable.updateWidth(tabWidth, tabLineWidth, tabView.getOffset());
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                tabView.setTabSelected(false);
            }
        }

        // Picking a tab moves the pager and marks its view as selected; unselecting clears the
        // mark.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                final CommonTabView view = (CommonTabView) tab.getCustomView();
                mViewPager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    // Only the first layout pass uses the tab view's offset; each later selection
                    // passes 0.
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final CommonTabView view = (CommonTabView) tab.getCustomView();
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
     * State pager adapter that returns the prebuilt fragments by position instead of creating them
     * in getItem.
     */
    private class TabAdapter extends FragmentStatePagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count equals the number of titles, which is also the size of mFragments.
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
