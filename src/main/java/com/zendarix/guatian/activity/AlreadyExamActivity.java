/*
 * Shows the exam papers already taken as a paged list. The activity only sets its title and, on
 * first creation, hosts the fragment. The fragment supplies the adapter and fetches one page at a
 * time. Each result goes back to the base fragment through loadSuccess, with the current page,
 * total pages and items, or through loadFailed on error.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.AlreadyExamAdapter;
import com.zendarix.guatian.fragment.BasePageableFragment;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import robusoft.http.retrofit.AutoLoginCall;

import zenvavik.bean.AlreadyExamBean;
import zenvavik.bean.Page;
import zenvavik.service.Services;

/**
 * 已测评的试卷，分页；点一行回看该卷（类型3）。
 */
public class AlreadyExamActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.already_exam_title);
        // Skipped on recreation, so a second fragment is not created here.
        if (savedInstanceState == null) {
            setContentView(new AlreadyExamFragment());
        }
    }

    public static class AlreadyExamFragment extends BasePageableFragment<AlreadyExamBean> {

        @Override
        protected RecyclerView.Adapter onInitAdapter(Context context, List<AlreadyExamBean> dataList) {
            return new AlreadyExamAdapter(dataList, context);
        }

        @Override
        protected void loadPageData(int page) {
            // Pages are requested 20 items at a time.
            AutoLoginCall<Response<Page<AlreadyExamBean>>> call = Services.courseServices.getAlreadyExamList(page, 20);
            call.enqueue(new ListenerCallback<Response<Page<AlreadyExamBean>>>() {
                @Override
                public void onResponse(Response<Page<AlreadyExamBean>> response) {
                    Page<AlreadyExamBean> p = response.getPayload();
                    loadSuccess(p.getCurrentPage(), p.getTotalPages(), p.getList());
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
            // Registers the call with the base fragment under this name.
            putCall("getAlreadyExamList", call);
        }
    }
}
