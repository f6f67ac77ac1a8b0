/*
 * Loads a paged course list for one category into a RecyclerView through BasePageableFragment, and
 * on page 0 also fetches a type-2 list that it gives to the adapter as videos. The category comes
 * from the "num" argument, which onAttach reads before any load. Results and failures go back to
 * the base class through loadSuccess and loadFailed. A static flag shared by every instance
 * decides in onSelected whether to start a state-tracked first load or call autoRefresh.
 */
package com.zendarix.guatian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.adapter.ObserveCourseAdapter;

import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 围观-视频列表Fragment
 * <p>
 * 按 categoryId 指定的分类加载课程列表，首页同时加载 type=2 的列表交给 adapter
 */
public class ObserveTrainFragment extends BasePageableFragment<CourseInfo> {

    /**
     * Holds the latest main-list request; each loadPageData call replaces it.
     */
    private AutoLoginCall<Response<Page<CourseInfo>>> courseCall;
    public int categoryId;
    private ObserveCourseAdapter adapter;
    /**
     * Static, so one value is shared by all instances: newInstanceTwo sets it false and onSelected
     * sets it true.
     */
    private static boolean sFirstLoad;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, as from newInstance(), categoryId stays 0 and the list is requested
            // with category 0.
            categoryId = (Integer) bundle.getSerializable("num");
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<CourseInfo> data) {
        // Kept so loadSwipeData can push the video list into the same adapter.
        adapter = new ObserveCourseAdapter(data);
        return adapter;
    }

    @Override
    protected void loadPageData(int page) {
        // Page 0 (first load or refresh) also refetches the video list; the two requests are
        // independent and may finish in either order.
        if (page == 0) {
            loadSwipeData();
        }
        // Any categoryId of 0 or below is sent as category 0. Pages hold 20 items of type 1.
        if (categoryId > 0) {
            courseCall = Services.courseServices.getCourseList(page, 20, 1, categoryId);
        } else {
            courseCall = Services.courseServices.getCourseList(page, 20, 1, 0);
        }

        courseCall.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {

            @Override
            public void onResponse(Response<Page<CourseInfo>> response) {
                Page<CourseInfo> data = response.getPayload();
                // Paging uses the current and total page numbers from the server payload, not the
                // page that was requested.
                loadSuccess(data.getCurrentPage().intValue(), data.getTotalPages().intValue(), data.getList(), false);

            }

            // On failure the list shows the error (or a toast over the rows it already has).
            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }

    private void loadSwipeData() {
        // Always page 0 with 20 items of type 2, and categoryId is sent as it is, so here a
        // negative value is not mapped to 0.
        AutoLoginCall<Response<Page<CourseInfo>>> call = Services.courseServices.getCourseList(0, 20, 2, categoryId);
        call.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
            @Override
            public void onResponse(Response<Page<CourseInfo>> response) {
                Page<CourseInfo> data = response.getPayload();
                List<CourseInfo> list = data.getList();
                // A null or empty video list leaves the adapter's current videos in place;
                // failures below are ignored as well.
                if (list != null && list.size() > 0) {
                    adapter.setVideos(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    public static ObserveTrainFragment newInstance() {
        return new ObserveTrainFragment();
    }

    public static ObserveTrainFragment newInstanceTwo(int categoryId) {
        ObserveTrainFragment fragment = new ObserveTrainFragment();
        Bundle bundle = new Bundle();
        // Clears the shared flag, so the next onSelected on any instance calls autoRefresh.
        sFirstLoad = false;
        // Read back under the same key in onAttach.
        bundle.putSerializable("num", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onSelected() {
        // For example, with the flag true and the state view at ERROR, it shows LOADING and
        // reloads page 0; with LOADING or another state it does nothing.
        if (isFirstLoad()) {
            if (mLoadStateView.getType() == LoadStateView.TYPE.NONE
                    || mLoadStateView.getType() == LoadStateView.TYPE.ERROR) {
                updateFrontUI(LoadStateView.TYPE.LOADING, null);
                loadPageDataOfState(0);
                sFirstLoad = true;
            }
        } else {
            autoRefresh();
        }
    }

    @Override
    public boolean isFirstLoad() {
        return sFirstLoad;
    }

}
