/*
 * Feeds a pageable course list. When loadPageData is called with a page number, it requests that
 * page from the course service. On success it reports the server's current page, total pages and
 * the list through loadSuccess; on error it passes the error to loadFailed. The adapter is built
 * over the list handed in by onInitAdapter.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.adapter.NewObServerAdapterTwo;
import com.zendarix.guatian.fragment.BasePageableFragment;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Page;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 刷新
 */

public class NewObServerFragmentRefresh extends BasePageableFragment<CourseInfo> {
    /**
     * Holds only the latest request; each load replaces it.
     */
    private AutoLoginCall<Response<Page<CourseInfo>>> call;

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<CourseInfo> courseInfos) {
        return new NewObServerAdapterTwo(getActivity(),courseInfos);
    }

    @Override
    protected void loadPageData(int pageNo) {
        // Only pageNo varies between loads; the other three arguments are fixed.
        call = Services.courseServices.getCourseList(pageNo, 20, 1, 0);

        call.enqueue(new ListenerCallback<Response<Page<CourseInfo>>>() {
            @Override
            public void onResponse(Response<Page<CourseInfo>> response) {
                Page<CourseInfo> coursePage = response.getPayload();
                List<CourseInfo> result = coursePage.getList();
                // Page numbers are taken from the response payload rather than from the requested
                // pageNo.
                loadSuccess( response.getPayload().getCurrentPage().intValue(), response.getPayload().getTotalPages().intValue(), result, false);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                loadFailed(error);
            }
        });
    }
}
