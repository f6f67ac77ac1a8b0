/*
 * Hosts two tabs in a ViewPager, ConcernFragment at position 0 and CollectionFragment at position
 * 1, and shows the following count in the first tab's title. The count is fetched from
 * followService in onActivityCreated and again each time the ACTION_UPDATE_COUNT broadcast
 * arrives. The receiver is registered in onActivityCreated and unregistered in onDestroyView.
 * Until a count arrives, the first tab shows its plain title.
 */
package com.zendarix.guatian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendarix.guatian.R;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.FollowsCount;
import zenvavik.service.Services;

/**
 * 我的关注：“关注”(ConcernFragment)和“收藏”(CollectionFragment)两个标签，
 * 关注数来自follows/count，收到ACTION_UPDATE_COUNT广播时刷新。
 */
public class ConcernPersonFragment extends BaseFragment {

    /**
     * Broadcast action that triggers a recount. Any sender of this action refreshes the first
     * tab's number.
     */
    public static final String ACTION_UPDATE_COUNT = "com.zendarix.guatian.ACTION_UPDATE_FOLLOW_COUNT";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * -1 means not loaded yet, so getTabTitle leaves out the bracketed number.
     */
    private int mFollowingCount = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCount();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_concern_person, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.concern_person_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.concern_person_pager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Creates a new fragment on each call. FragmentPagerAdapter calls getItem only
                // when it has no existing fragment for that position.
                return position == 0 ? new ConcernFragment() : new CollectionFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTabTitle(position);
            }
        });
        // Builds the tabs from getPageTitle while the count is still -1. The number appears only
        // after loadCount rewrites tab 0.
        mTabLayout.setupWithViewPager(mViewPager);
        getActivity().registerReceiver(mReceiver, new IntentFilter(ACTION_UPDATE_COUNT));
        loadCount();
    }

    private String getTabTitle(int position) {
        if (position == 0) {
            String title = getString(R.string.concern_tab_follow);
            // For example, a count of 12 gives the follow title followed by (12); a count of 0
            // still shows (0).
            return mFollowingCount >= 0 ? title + "(" + mFollowingCount + ")" : title;
        }
        return getString(R.string.concern_tab_collection);
    }

    private void loadCount() {
        Services.followService.getFollowsCount().enqueue(new ListenerCallback<Response<FollowsCount>>() {
            @Override
            public void onResponse(Response<FollowsCount> response) {
                // Ignores empty payloads and responses that arrive after the fragment is detached,
                // since getString needs an attached fragment.
                if (response.getPayload() == null || !isAdded()) {
                    return;
                }
                mFollowingCount = response.getPayload().getFollowingCount();
                // Only tab 0's text is rewritten. getTabAt returns null when the layout has no tab
                // at that index.
                TabLayout.Tab tab = mTabLayout.getTabAt(0);
                if (tab != null) {
                    tab.setText(getTabTitle(0));
                }
            }

            // Errors are ignored, and the tab keeps its previous title.
            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
