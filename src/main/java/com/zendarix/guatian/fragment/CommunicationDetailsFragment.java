/*
 * Shows one question followed by its answers as a paged list; the question id comes from the
 * arguments written by newInstance. On page 0 it fetches the question first and, only if that
 * returns a payload, the first page of answers; later pages fetch answers directly. The answer
 * requests and their callbacks share mCurrentPage and the mMaxId cursor. A failed question request
 * clears mQuestion, shows the message in the load-state view and disables the bottom input when
 * the host is a BottomInputActivity. commentChange reloads from page 0.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.BottomInputActivity;
import com.zendarix.guatian.adapter.AnswerAdapter;
import com.zendarix.guatian.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

public class CommunicationDetailsFragment extends BasePageableFragment<Answer> {
    private static String TAG = "IdentificationDetailFragment";
    private static final String QUESTION = "question";
    private static final String ID = "id";


    private AnswerAdapter mAdapter;
    private Question mQuestion;
    /**
     * Holds the page passed to loadPageData until an answer response replaces it with the server's
     * current page; requestComments sends it as the page number.
     */
    private int mCurrentPage = 0;
    private long mMaxId = 0;

    /**
     * Stays -1 until onCreate reads the argument; requestIdentificationDetails refuses to load
     * while it is -1.
     */
    private long mId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getArguments().getLong(ID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBackground(getResources().getColor(R.color.white));
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<Answer> dataList) {
        initAdapter(dataList);
        return mAdapter;
    }

    @Override
    protected void loadPageData(int page) {
        mCurrentPage = page;
        // Page 0 fetches the question before any answers because requestComments needs the id from
        // mQuestion.
        if (page == 0) {
            mMaxId = 0;
            // The answers for page 0 are requested later, from the question callback, not here.
            requestIdentificationDetails();
            // 发表评论后需要回滚到recyclerview的顶部
            try {
                // 防止滚动时崩溃
                mHFRecyclerView.scrollToPosition(1);
            } catch (Exception e) {
            }
        } else {
            requestComments();
        }
    }



    public void commentChange() {
        loadPageData(0);
    }

    private void initAdapter(List<Answer> dataList) {
        mAdapter = new AnswerAdapter(dataList);
        // If a question has already arrived, the new adapter gets it at once; otherwise the
        // question callback sets it later.
        if (mQuestion != null) {
            mAdapter.setQuestion(mQuestion);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void requestIdentificationDetails() {
        // -1 is the unset value of mId, so no request is made and the error view is shown instead.
        if (mId == -1) {
            loadDetailsError("数据异常");
            return;
        }

        AutoLoginCall<Response<Question>> callQuestion =  Services.questionService.getQuestionById(mId);

        callQuestion.enqueue(new ListenerCallback<Response<Question>>() {
            @Override
            public void onResponse(Response<Question> result) {
                // payload 为空时不处理
                if (result.getPayload() != null) {
                    mQuestion = result.getPayload();
                    mAdapter.setQuestion(mQuestion);
                    mAdapter.notifyDataSetChanged();
                    if (mQuestion != null) {
                        showRecycler();
                    }
                    // Requested only after mQuestion is set, with mCurrentPage still 0 from
                    // loadPageData, so the first page of answers follows the question.
                    requestComments();
                }
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                loadDetailsError(invocationError.getMessage());
            }
        });
    }

    public void requestComments() {
        // Needs mQuestion to be loaded already, because its id is read here; each request asks for
        // 20 answers and sends mMaxId as the cursor.
        AutoLoginCall<Response<Page<Answer>>> callAnswer = Services.questionService.getAnswerOfQuestion(mQuestion.getId(),mCurrentPage, 20, mMaxId);

        callAnswer.enqueue(new ListenerCallback<Response<Page<Answer>>>() {
            @Override
            public void onResponse(Response<Page<Answer>> result) {
                final Page<Answer> page = result.getPayload();
                // The cursor and current page are stored before loadSuccess, so the next page
                // request continues from this response.
                mMaxId = page.getMaxId();
                final List<Answer> dataList = page.getList();
                mCurrentPage = page.getCurrentPage();
                loadSuccess(mCurrentPage, page.getTotalPages(), dataList, false);
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                // Unlike a failed question request, a failed answer page only shows a toast and
                // leaves the list and the load-state view unchanged.
                ToastUtils.showShortToast(invocationError.getMessage());
            }
        });
    }

    private void loadDetailsError(String message) {
        updateFrontUIOfEmpty();
        // Clearing the question makes getQuestion return null after an error.
        mQuestion = null;
        mLoadStateView.setTipUI(1, message);
        if (getActivity() instanceof BottomInputActivity) {
            ((BottomInputActivity) getActivity()).setBottomInputEnable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The id is stored in the fragment arguments rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static CommunicationDetailsFragment newInstance(long id) {
        CommunicationDetailsFragment fragment = new CommunicationDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public Question getQuestion(){
        return mQuestion;
    }
}
