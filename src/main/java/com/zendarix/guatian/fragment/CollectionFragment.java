/*
 * Shows a paged list of the user's favourite questions through a QuizAdapter. Pages come from
 * followService.getQuestionsFavorites with a maxId cursor, which is reset on page 0 and then
 * replaced by each response. Results pass to the base class through loadSuccess or loadFailed.
 * ServiceTimerManager.sCollectionTime holds the time of the last request: onResume reloads from
 * scratch when it reads 0, and onDestroy clears it. While registered on EventBus, the fragment
 * copies the vote and answer counts of a posted Question onto the matching listed question.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.adapter.QuizAdapter;
import com.zendarix.guatian.manager.ServiceTimerManager;
import com.zendarix.guatian.utils.DecorationUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * @desc 我的收藏
 */

public class CollectionFragment extends BasePageableFragment<Question>{

    /**
     * Kept so that question events can tell it to redraw after a listed item changes.
     */
    private QuizAdapter mQuizAdapter;
    /**
     * Server cursor sent with each page request and replaced from every response; it is set to 0
     * whenever page 0 is requested.
     */
    private long maxId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }

        // Registered here once (a view made again finds it registered) and unregistered in
        // onDestroy, behind an isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 收藏加载时间被清零时重新加载数据
        if (ServiceTimerManager.sCollectionTime == 0) {
            clearData();
            loadPageData(0);
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Question> dataList) {
        mQuizAdapter = new QuizAdapter(dataList);
        return mQuizAdapter;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(Question question) {
        List<Question> questions = getDataList();
        for (Question q : questions) {
            // Questions are matched by id, and only the first match is changed; onUpdate is still
            // called when no question matched.
            if (q.getId() == question.getId()) {
                q.setVote(question.getVote());
                q.setAnswerCount(question.getAnswerCount());
                break;
            }
        }
        mQuizAdapter.onUpdate();
    }

    @Override
    protected void loadPageData(int page) {
        //第一页时初始化maxId为0
        if (page == 0) {
            maxId = 0;
        }

        AutoLoginCall<Response<Page<Question>>> call = Services.followService.getQuestionsFavorites(page, 20, maxId);
        putCall("getCollections(int,int,long)", call);
        // The time is stamped when the request is sent, not when it succeeds, so a failed load
        // still keeps the next onResume from reloading.
        ServiceTimerManager.sCollectionTime = System.currentTimeMillis();
        call.enqueue(new ListenerCallback<Response<Page<Question>>>() {
            @Override
            public void onResponse(Response<Page<Question>> response) {
                Page<Question> page = response.getPayload();
                // The cursor is saved before loadSuccess, so any next-page request made from there
                // carries the new maxId.
                maxId = page.getMaxId();
                loadSuccess(page.getCurrentPage(), page.getTotalPages(), page.getList());
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                loadFailed(invocationError);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the shared time before teardown makes the onResume of a later instance see 0
        // and load fresh data.
        ServiceTimerManager.clearCollectionTime();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
