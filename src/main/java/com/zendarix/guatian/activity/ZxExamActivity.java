/*
 * Shows the special-exam types in a three-column grid. The type list is fetched asynchronously,
 * and only a successful reply creates the adapter and attaches it with its click listener. Tapping
 * a type requests that type's exam by its id; if the reply holds questions,
 * EvaluationDetailsActivity is opened, otherwise a notice is shown. onRestart clears every item's
 * checked flag when the user comes back, and it needs the adapter from the first request to exist.
 */
package com.zendarix.guatian.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.ZxExamAdapter;
import com.zendarix.guatian.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationInfo;
import zenvavik.bean.ZongheBean;
import zenvavik.service.Services;

import retrofit.Retrofit;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class ZxExamActivity extends TitledActivity {

    @BindView(R.id.zx_exam_recylerview)
    RecyclerView mZxExamRecylerview;

    /**
     * Stays null until the type list loads; onRestart and the click handler depend on it.
     */
    private ZxExamAdapter zxExamAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_exam);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.new_observer_fragment_middle_zxcp));

        /*网络请求，专项题类型*/
        AutoLoginCall<Response<List<ZongheBean>>> typeListCall = Services.courseServices.getZongheTypeList();
        // The adapter and layout manager are set only when this call succeeds. onFailure, and an
        // error status (which has no body), leave the grid empty.
        typeListCall.enqueue(new retrofit.Callback<Response<List<ZongheBean>>>() {

            @Override
            public void onResponse(retrofit.Response<Response<List<ZongheBean>>> response, Retrofit retrofit) {
                Response<List<ZongheBean>> body = response.body();
                if (body == null) {
                    return;
                }
                // The payload is passed to the adapter without a null or empty check.
                List<ZongheBean> payload = body.getPayload();

                zxExamAdapter = new ZxExamAdapter(ZxExamActivity.this,payload);
                // Three columns per row.
                mZxExamRecylerview.setLayoutManager(new GridLayoutManager(ZxExamActivity.this,3));
                mZxExamRecylerview.setAdapter(zxExamAdapter);

                zxExamAdapter.setOnClickListner(new ZxExamAdapter.ItemClick() {
                    @Override
                    public void onItemClick(int position, long id) {
                        /*请求考试信息*/
                        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.getZxExamList(BusinessConstants.HOST + "/rest/exam/special/2/"+id+"/0");
                        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
                            @Override
                            public void onResponse(Response<EvaluationAnsweredInfo> response) {
                                EvaluationAnsweredInfo answeredInfo = response.getPayload();
                                EvaluationInfo examQuestions = answeredInfo != null ? answeredInfo.getExamQuestions() : null;
                                // A reply without questions (or with no payload) and an error
                                // reply show the same notice. Only the toast length differs.
                                if (examQuestions!=null){
                                    // The item name is looked up by position from the adapter's
                                    // list when the reply arrives and is joined with a fixed
                                    // suffix to form the next screen's title; the id is passed as
                                    // a string.
                                    EvaluationDetailsActivity.launcherZx(ZxExamActivity.this,2,id+"",0,4,zxExamAdapter.getList().get(position).getName()+"的专项答题");
                                }else {
                                    ToastUtils.showShortToast("您选择的此类型暂时没有题");
                                }
                            }
                            @Override
                            public void onErrorResponse(InvocationError error) {
                                // An error reply shows the same text as an empty one, as a long
                                // toast.
                                ToastUtils.showLongToast("您选择的此类型暂时没有题");
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // the adapter only exists once the type list has loaded
        if (zxExamAdapter == null) {
            return;
        }
        // Clearing every checked flag and then notifying the adapter redraws the grid with no
        // selection after returning from the exam screen.
        for (int i = 0; i < zxExamAdapter.getList().size(); i++) {
            zxExamAdapter.getList().get(i).setChecked(false);
        }
        zxExamAdapter.notifyDataSetChanged();
    }
}
