/*
 * A blue clickable span without an underline. On tap it asks the server whether a question set
 * exists for its paper id. If one does, it opens the evaluation screen with the constructor's
 * paper id and title and finishes the hosting Activity; otherwise it shows a toast.
 */
package com.zendarix.guatian.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.EvaluationDetailsActivity;
import com.zendarix.guatian.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationInfo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class MyZxClickText extends ClickableSpan {

    private String paperId;
    private Context context;
    private long examAginId;
    private int problemType;
    private String title;
    private int problemNumber;

    public MyZxClickText(Context context,long examAginId,int problemType,String title,int problemNumber,String paperId) {
        this.context = context;
        this.examAginId =examAginId;
        this.problemType = problemType;
        this.title = title;
        this.problemNumber = problemNumber;
        this.paperId = paperId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.main_blue));
        ds.setUnderlineText(false);//去掉下划线

    }

    @Override
    public void onClick(@NonNull View view) {
        // The path is the host plus fixed segments 2 and 0 around the paper id, so paperId "p1"
        // requests HOST + "/rest/exam/special/2/p1/0". The same 2, paperId and 0 are passed again
        // to launcherZx below.
        AutoLoginCall<Response<EvaluationAnsweredInfo>> call = Services.courseServices.getZxExamList(BusinessConstants.HOST + "/rest/exam/special/"+2+"/"+paperId+"/"+ 0);
        call.enqueue(new ListenerCallback<Response<EvaluationAnsweredInfo>>() {
            @Override
            public void onResponse(Response<EvaluationAnsweredInfo> response) {
            EvaluationAnsweredInfo info = response.getPayload();
                EvaluationInfo evaluationInfo = info.getExamQuestions();
                // Only the presence of exam questions is checked here. The activity receives the
                // ids rather than this response, with 4 as the fixed value after them.
                if(evaluationInfo!=null){
                    EvaluationDetailsActivity.launcherZx(context, 2,paperId,0, 4,title);
                    ((Activity) context).finish();
                }else{
                    ToastUtils.showLongToast("您选择的此类型暂时没有题");
                }
            }
            @Override
            public void onErrorResponse(InvocationError invocationError) {
                // A failed request shows the same no-questions toast as an empty result.
                ToastUtils.showLongToast("您选择的此类型暂时没有题");
            }
        });

    }


}
