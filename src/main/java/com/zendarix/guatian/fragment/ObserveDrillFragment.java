/*
 * Shows a paged list of drill entries on top of the base pageable fragment. onInitAdapter builds
 * the adapter around the list it is handed. loadPageData picks an endpoint from the PageType
 * argument and reports the outcome back through loadSuccess or loadFailed. The same PageType goes
 * to the adapter and to every view holder, so MAIN_MY rows are filled by the record method and
 * every other type by the plain one.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.viewholder.DrillViewHolder;
import com.zendarix.guatian.enums.PageType;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import robusoft.http.retrofit.AutoLoginCall;

import zenvavik.DrillInfo;
import zenvavik.bean.Page;
import zenvavik.service.Services;

/**
 * 观测练习列表：OBSERVE_DRILL 为练习类型（getDrillList），MAIN_MY 为我的练习记录（getMyDrillList）。
 * 点击进入练习页 ShareWebActivity。
 */
public class ObserveDrillFragment extends BasePageableFragment<DrillInfo> {
    /**
     * Bundle key for the PageType. Keeping it in the arguments rather than a field lets it survive
     * fragment recreation.
     */
    private static final String ARG_TYPE = "type";

    public static ObserveDrillFragment newInstance(PageType pageType) {
        ObserveDrillFragment fragment = new ObserveDrillFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when no arguments were set, and callers below treat null like any type other
     * than MAIN_MY.
     */
    private PageType getPageType() {
        return getArguments() == null ? null : (PageType) getArguments().getSerializable(ARG_TYPE);
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<DrillInfo> dataList) {
        // The adapter keeps a reference to the given list rather than a copy, so it shows whatever
        // the paging code puts into that list.
        return new DrillAdapter(dataList, getPageType());
    }

    @Override
    protected void loadPageData(int page) {
        // MAIN_MY requests the user's own records, passing null as the third argument. Any other
        // type, including null, requests the general list. Both ask for 20 items per page.
        AutoLoginCall<Response<Page<DrillInfo>>> call = getPageType() == PageType.MAIN_MY
                ? Services.courseServices.getMyDrillList(page, 20, null)
                : Services.courseServices.getDrillList(page, 20);
        call.enqueue(new ListenerCallback<Response<Page<DrillInfo>>>() {
            @Override
            public void onResponse(Response<Page<DrillInfo>> response) {
                // Current page, total pages and items are passed on exactly as the server reported
                // them, not the page number that was requested.
                Page<DrillInfo> data = response.getPayload();
                loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
        // The call is handed to the base under a fixed key, which both endpoints share.
        putCall("getDrillList", call);
    }

    /**
     * 练习卡片；记录列表显示创建时间。
     */
    public static class DrillAdapter extends RecyclerView.Adapter<DrillViewHolder> {
        private final List<DrillInfo> mList;
        private final PageType mPageType;

        public DrillAdapter(List<DrillInfo> list, PageType pageType) {
            mList = list;
            mPageType = pageType;
        }

        @Override
        public DrillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DrillViewHolder holder = new DrillViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_observe_drill, parent, false));
            // The type is set once per holder at creation, because it is the same for every row of
            // this adapter and holders are reused across positions.
            holder.setType(mPageType);
            return holder;
        }

        @Override
        public void onBindViewHolder(DrillViewHolder holder, int position) {
            // The record list binds through setDataByRecord, which the class comment ties to
            // showing the creation time. Every other type uses setData.
            if (mPageType == PageType.MAIN_MY) {
                holder.setDataByRecord(mList.get(position));
            } else {
                holder.setData(mList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
