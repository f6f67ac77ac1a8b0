package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.AlreadyExamAdapter;
import com.zendarix.guatian.fragment.BasePageableFragment;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.AlreadyExamBean;
import zenvavik.bean.Page;
import zenvavik.service.Services;

/**
 * 练习记录：已做过的练习/考试，点击条目查看答题详情。
 */
public class RehearsalRecordsActivity extends TitledActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RehearsalRecordsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.rehearsal_records_title));
        if (savedInstanceState == null) {
            setContentView(new RecordsFragment());
        }
    }

    public static class RecordsFragment extends BasePageableFragment<AlreadyExamBean> {

        @Override
        protected RecyclerView.Adapter onInitAdapter(Context context, List<AlreadyExamBean> dataList) {
            return new AlreadyExamAdapter(dataList, context);
        }

        @Override
        protected void loadPageData(int page) {
            Services.courseServices.getAlreadyExamList(page, 20).enqueue(new ListenerCallback<Response<Page<AlreadyExamBean>>>() {
                @Override
                public void onResponse(Response<Page<AlreadyExamBean>> response) {
                    Page<AlreadyExamBean> data = response.getPayload();
                    loadSuccess(data.getCurrentPage(), data.getTotalPages(), data.getList());
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    loadFailed(error);
                }
            });
        }
    }
}
