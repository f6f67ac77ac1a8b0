/*
 * Lists the wrong-question categories as rows, one per category, and re-fetches them whenever a
 * ReFreshCuoTIBenBean event arrives. mList mirrors the adapter rows, so a click position picks the
 * category, and tapping one opens the exam screen with its id, number, name and count. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.zendarix.guatian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarix.guatian.R;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ErrorQuestionOVerview;
import zenvavik.bean.ReFreshCuoTIBenBean;
import zenvavik.service.Services;

/**
 * 我的错题本：按类别列出错题数，点一个类别做该类错题（类型5）。错题本变化时刷新。
 */
public class ErrorQuestionOverviewActivity extends TitledActivity {
    private final List<ErrorQuestionOVerview> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_question_overview);
        setTitle(R.string.error_question_title);
        ListView listView = (ListView) findViewById(R.id.error_question_lv);
        mEmptyTv = (TextView) findViewById(R.id.error_question_empty_tv);
        // The empty view shows while the adapter has no rows, and it also carries the error
        // message when loading fails.
        listView.setEmptyView(mEmptyTv);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ErrorQuestionOVerview item = mList.get(position);
                // Categories with zero questions ignore taps.
                if (item.getNumber() != 0) {
                    EvaluationDetailsActivity.launcherCtb(ErrorQuestionOverviewActivity.this, item.getId(), 5,
                            item.getNumber(), item.getName(), item.getCount());
                }
            }
        });
        // Pairs with unregister in onDestroy; without that, the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        load();
    }

    private void load() {
        Services.courseServices.getMyErrorQuestion().enqueue(new ListenerCallback<Response<List<ErrorQuestionOVerview>>>() {
            @Override
            public void onResponse(Response<List<ErrorQuestionOVerview>> response) {
                // Both the list and the adapter are rebuilt from scratch on each load, so repeated
                // refreshes do not duplicate rows.
                mList.clear();
                mAdapter.clear();
                if (response.getPayload() != null) mList.addAll(response.getPayload());
                for (ErrorQuestionOVerview item : mList) {
                    // The row text is the name followed by the number in full-width brackets, e.g.
                    // a category with 3 questions shows as name（3）.
                    mAdapter.add(item.getName() + "（" + item.getNumber() + "）");
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                mEmptyTv.setText(error.getMessage());
            }
        });
    }

    /**
     * MainThread delivery keeps each reload on the UI thread, where the adapter is changed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onErrorBookChanged(ReFreshCuoTIBenBean event) {
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
