/*
 * Paged list of vote messages shown with LikeAdapter, fetched 20 per page from messageService.
 * Each page response stores the returned maxId, passes the page to loadSuccess, and then marks the
 * vote messages up to that maxId as read. When the mark succeeds and an activity is still
 * attached, it broadcasts ACTION_UPDATE_VIEWEDCOUNT.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.activity.MineMessageActivity;
import com.zendarix.guatian.adapter.LikeAdapter;
import com.zendarix.guatian.utils.DecorationUtils;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.RequestUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Message;
import zenvavik.bean.Page;
import zenvavik.service.Services;

/**
 * 赞过我的消息（messages/vote），加载后标记为已读，同NoticeFragment。
 */
public class LikeFragment extends BasePageableFragment<Message> {

    /**
     * Anchor taken from each page response and sent with the next page request; set back to 0 when
     * page 0 is requested.
     */
    private long maxId;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Message> data) {
        return new LikeAdapter(context, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
    }

    @Override
    protected void loadPageData(int page) {
        if (page == 0) {
            // A refresh sends 0 instead of the anchor from the previous list.
            maxId = 0;
        }
        Services.messageService.getMessagesVote(page, 20, maxId).enqueue(new ListenerCallback<Response<Page<Message>>>() {
            @Override
            public void onResponse(Response<Page<Message>> response) {
                Page<Message> data = response.getPayload();
                // Updated before markRead runs, so the read mark uses this page's maxId.
                maxId = data.getMaxId();
                loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
                markRead();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    private void markRead() {
        RequestUtil.markRead(new ListenerCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                // Checked because the fragment may be detached by the time the request finishes.
                if (getActivity() != null) {
                    getContext().sendBroadcast(new Intent(MineMessageActivity.ACTION_UPDATE_VIEWEDCOUNT));
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failed mark-read only shows a toast; the list that already loaded stays as it
                // is.
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, "vote", maxId);
    }
}
