/*
 * Shows the users the current user follows as a paged list, through a FansAdapter created in
 * CONCERN mode. Each page request sends 3, the page number, a page size of 20 and a maxId cursor;
 * page 0 resets the cursor and every response replaces it. Results pass to the base class through
 * loadSuccess or loadFailed. While registered on EventBus, the fragment copies the follow status
 * from a posted UserFollowInfo onto the matching listed user and redraws the whole list.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.adapter.FansAdapter;
import com.zendarix.guatian.utils.DecorationUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.Follow;
import zenvavik.bean.Page;
import zenvavik.bean.UserFollowInfo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

/**
 *  @desc 我关注的
 */

public class ConcernFragment extends BasePageableFragment<Follow> {

    /**
     * Kept so that follow-status events can redraw the list.
     */
    private FansAdapter fansAdapter;
    /**
     * Server cursor sent with each page request and replaced from every response.
     */
    private long maxId;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Follow> dataList) {
        fansAdapter = new FansAdapter(context,"CONCERN",dataList);
        return fansAdapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mHFRecyclerView != null && getContext() != null){
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }

        // Registered here once (a view made again finds it registered) and unregistered in
        // onDestroy, behind an isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void loadPageData(int page) {
        //第一页的时候初始化最大值为0
        if (page == 0)maxId = 0;

        AutoLoginCall<Response<Page<Follow>>> call = Services.followService.getFollows(3, page,20, maxId);
        call.enqueue(new ListenerCallback<Response<Page<Follow>>>() {
            @Override
            public void onResponse(Response<Page<Follow>> pageResponse) {

                Page<Follow> page = pageResponse.getPayload();

                // The cursor is stored before loadSuccess, so the next page request carries it.
                maxId = page.getMaxId();

                loadSuccess(page.getCurrentPage(), page.getTotalPages(), page.getList());
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                loadFailed(invocationError);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateBasicUserInfo(UserFollowInfo userFollowInfo) {
        List<Follow> list = getDataList();
        for (Follow follow : list) {
            // Entries are matched on the id of the nested user info, and only the first match is
            // updated; the adapter is redrawn even when nothing matched.
            if (follow.getBasicUserInfo().getId() == userFollowInfo.getId()) {
                follow.setFollowStatus(userFollowInfo.getFollowStatus());
                break;
            }
        }
        fansAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded by isRegistered, so it is skipped when registration never took
        // place.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
