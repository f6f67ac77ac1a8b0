/*
 * Pages through the questions posted by one user, whose id comes from the arguments bundle set by
 * newInstanceOfUser. Besides the page number, each request sends the maxId that the server
 * returned with the previous page. A request for page 0 first resets that value to 0. The list
 * view gets a divider decoration once the activity is created.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.adapter.QuizAdapter;
import com.zendarix.guatian.utils.DecorationUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.service.Services;

/**
 * 某个用户发布的问题列表（questions/user/{userId}）。
 */
public class PersonalQuestionFragment extends BasePageableFragment<Question> {

    private static final String USER_ID = "userId";

    /**
     * Read in onCreate. It stays 0 if the fragment has no arguments.
     */
    private long mUserId;
    /**
     * Value echoed back to the server. It is updated from every successful page and left unchanged
     * on error.
     */
    private long mMaxId;

    public static PersonalQuestionFragment newInstanceOfUser(long userId) {
        PersonalQuestionFragment fragment = new PersonalQuestionFragment();
        Bundle args = new Bundle();
        args.putLong(USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getLong(USER_ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because the base's list view may not exist yet or the fragment may be detached.
        // A decoration is added each time onActivityCreated runs.
        if (mHFRecyclerView != null && getContext() != null) {
            mHFRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(getContext()));
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Question> dataList) {
        return new QuizAdapter(dataList);
    }

    @Override
    protected void loadPageData(int page) {
        // Starting over, for example on refresh, clears the stored value so page 0 is requested
        // with maxId 0.
        if (page == 0) {
            mMaxId = 0;
        }
        // Requests 20 questions per page for the stored user id.
        Services.questionService.getMyQuestionList(mUserId, mMaxId, page, 20).enqueue(new ListenerCallback<Response<Page<Question>>>() {
            @Override
            public void onResponse(Response<Page<Question>> response) {
                Page<Question> data = response.getPayload();
                // Stored before loadSuccess, so anything loadSuccess starts already sees the new
                // value.
                mMaxId = data.getMaxId();
                loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
