/*
 * Shows two pages, notices and likes, in a ViewPager linked to a TabLayout, with tab titles that
 * carry unread counts. loadCount fetches the counts asynchronously, stores them in mCount and
 * rewrites every tab's text through getTabTitle. It runs once on creation and again whenever the
 * ACTION_UPDATE_VIEWEDCOUNT broadcast arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy, so the two must stay paired.
 */
package com.zendarix.guatian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zendarix.guatian.R;
import com.zendarix.guatian.fragment.LikeFragment;
import com.zendarix.guatian.fragment.NoticeFragment;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.MessageCount;
import zenvavik.service.Services;

/**
 * 我的消息：“通知”(NoticeFragment)和“赞”(LikeFragment)两个标签，标题显示未读数，
 * 收到ACTION_UPDATE_VIEWEDCOUNT广播时刷新未读数。
 */
public class MineMessageActivity extends TitledActivity {

    /**
     * Action whose broadcast makes this screen reload the unread counts while it exists.
     */
    public static final String ACTION_UPDATE_VIEWEDCOUNT = "com.zendarix.guatian.ACTION_UPDATE_VIEWEDCOUNT";

    private TabLayout mTabLayout;
    /**
     * Latest counts from the server; null until the first usable response, and while null the
     * titles show no count.
     */
    private MessageCount mCount;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCount();
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MineMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        setTitle(getString(R.string.mine_message_title));
        mTabLayout = (TabLayout) findViewById(R.id.mine_message_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.mine_message_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is notices; any other position, which can only be 1 given getCount,
                // is likes.
                return position == 0 ? new NoticeFragment() : new LikeFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are built from mCount as it stands when the tabs are set up; later counts
                // are written straight into the tabs by loadCount.
                return getTabTitle(position);
            }
        });
        mTabLayout.setupWithViewPager(pager);
        // Registered for the life of the activity; onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter(ACTION_UPDATE_VIEWEDCOUNT));
        loadCount();
    }

    private String getTabTitle(int position) {
        String title = getString(position == 0 ? R.string.message_tab_notice : R.string.message_tab_like);
        if (mCount != null) {
            // Notices use the system count and likes use the vote count. For example, a vote count
            // of 5 turns the likes title into that title followed by "(5)", while 0 or less leaves
            // the title bare.
            int unread = position == 0 ? mCount.getSystem() : mCount.getVote();
            if (unread > 0) {
                title = title + "(" + unread + ")";
            }
        }
        return title;
    }

    private void loadCount() {
        Services.messageService.getFetchUnViewedCount().enqueue(new ListenerCallback<Response<MessageCount>>() {
            @Override
            public void onResponse(Response<MessageCount> response) {
                // Drops responses that arrive once the screen is finishing, and empty payloads;
                // both keep the previous counts.
                if (isFinishing() || response.getPayload() == null) {
                    return;
                }
                mCount = response.getPayload();
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    mTabLayout.getTabAt(i).setText(getTabTitle(i));
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate and runs before the base teardown.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
