/*
 * Lists evaluation papers a page at a time. loadPageData asks the course service for the given
 * page with 20 items and a status of 0. The callback passes the server's current page, total pages
 * and items to the base, or the error to loadFailed. The adapter wraps the list the base passes in
 * and binds each item into an ObserveEvaluationViewHolder.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.viewholder.ObserveEvaluationViewHolder;
import com.zendarix.guatian.enums.PageType;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import robusoft.http.retrofit.AutoLoginCall;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Page;
import zenvavik.service.Services;

/**
 * 测评试卷列表（全部等级），点击进入答题 EvaluationDetailsActivity。
 */
public class ObserveEvaluationFragment extends BasePageableFragment<CourseInfo> {
    /**
     * Key under which newInstance stores the PageType in the arguments bundle.
     */
    private static final String ARG_TYPE = "type";

    public static ObserveEvaluationFragment newInstance(PageType pageType) {
        ObserveEvaluationFragment fragment = new ObserveEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<CourseInfo> dataList) {
        // Shares the base's list object without copying it, so changes the base makes to that list
        // are what the adapter shows.
        return new EvaluationAdapter(dataList);
    }

    @Override
    protected void loadPageData(int page) {
        // status 0：全部等级
        AutoLoginCall<Response<Page<CourseInfo>>> call = Services.courseServices.getEvaluation(page, 20, 0);
        call.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
            @Override
            public void onResponse(Response<Page<CourseInfo>> response) {
                // Uses the server's own page numbers rather than the requested page, so the base
                // follows whichever page the server says it returned.
                Page<CourseInfo> data = response.getPayload();
                loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
        // Registered with the base under the endpoint's name.
        putCall("getEvaluation", call);
    }

    public static class EvaluationAdapter extends RecyclerView.Adapter<ObserveEvaluationViewHolder> {
        private final List<CourseInfo> mList;

        public EvaluationAdapter(List<CourseInfo> list) {
            mList = list;
        }

        @Override
        public ObserveEvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, as RecyclerView requires, because RecyclerView
            // attaches the row itself.
            return new ObserveEvaluationViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_observe_evaluation, parent, false));
        }

        @Override
        public void onBindViewHolder(ObserveEvaluationViewHolder holder, int position) {
            holder.setData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            // Row count reads the shared list directly, so it changes as soon as that list does.
            return mList.size();
        }
    }
}
