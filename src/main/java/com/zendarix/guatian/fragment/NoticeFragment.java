/*
 * Pages through system messages and marks them read after each page arrives. Each request passes
 * the page, a size of 20 and maxId, which restarts at 0 for page 0 and is then taken from every
 * response. The same maxId goes to markRead, and when marking succeeds a broadcast with
 * MineMessageActivity.ACTION_UPDATE_VIEWEDCOUNT is sent.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.activity.MineMessageActivity;
import com.zendarix.guatian.adapter.NoticeAdapter;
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

import robusoft.http.retrofit.AutoLoginCall;

public class NoticeFragment extends BasePageableFragment<Message> {

    /**
     * Carried between pages: it is set from each response and reused by the next request and by
     * markRead.
     */
    private long maxId;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Message> data) {
        return new NoticeAdapter(context, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both are checked because the recycler view comes from the base fragment and the
        // decoration needs a context.
        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
    }

    private void markRead() {
        // Marks the "system" messages up to maxId as read. Only a successful answer sends the
        // broadcast, and an error shows a toast.
        RequestUtil.markRead(new ListenerCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                sendBroadcast();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }, "system", maxId);
    }

    public void sendBroadcast() {
        // The getActivity check guards the getContext call, so nothing is sent once the fragment
        // is detached.
        if (getActivity() != null) {
            Intent intent = new Intent(MineMessageActivity.ACTION_UPDATE_VIEWEDCOUNT);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    protected void loadPageData(int page) {
        // Page 0 is a fresh start, so the previous maxId is dropped.
        if (page == 0) {
            maxId = 0;
        }
        AutoLoginCall<Response<Page<Message>>> call = Services.messageService.getMessageSystem(page, 20, maxId);
        call.enqueue(new ListenerCallback<Response<Page<Message>>>() {
            @Override
            public void onResponse(Response<Page<Message>> response) {
                Page<Message> data = response.getPayload();
                maxId = data.getMaxId();
                loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
                // Runs after each successful page, so marking follows every page loaded, using the
                // maxId just received.
                markRead();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
