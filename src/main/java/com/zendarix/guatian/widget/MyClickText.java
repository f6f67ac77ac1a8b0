/*
 * A clickable text span drawn in the main blue colour without an underline. When tapped, it
 * fetches the user's error-question categories and opens the evaluation screen for the category
 * given to the constructor. The Context must be an Activity, because a successful launch casts it
 * and finishes it.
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

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.ErrorQuestionOVerview;
import zenvavik.service.Services;

public class MyClickText extends ClickableSpan {

    /**
     * Category id that onClick compares against each overview's getId().
     */
    private int cateGroy;
    private Context context;


    public MyClickText(Context context,int cateGroy) {
        this.context = context;
        this.cateGroy =cateGroy;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.main_blue));
        ds.setUnderlineText(false);//去掉下划线

    }

    @Override
    public void onClick(@NonNull View view) {
    Services.courseServices.getMyErrorQuestion().enqueue(new ListenerCallback<Response<List<ErrorQuestionOVerview>>>() {
        @Override
        public void onResponse(Response<List<ErrorQuestionOVerview>> response) {
           List<ErrorQuestionOVerview> overviewList = response.getPayload();
           // Stops at the first entry whose id matches. A match whose number is 0 does nothing. No
           // match, or a failed request, leaves the current screen unchanged.
           for(int i =0;i<overviewList.size();i++){

               if(overviewList.get(i).getId()!=cateGroy){
                   continue;
               }else {
                   if(overviewList.get(i).getNumber()!=0){
                       // Passes the matched entry's id, number, name and count together with the
                       // fixed value 5, then closes the hosting activity.
                       EvaluationDetailsActivity.launcherCtb(context,overviewList.get(i).getId(),  5,overviewList.get(i).getNumber(),
                                                             overviewList.get(i).getName(), overviewList.get(i).getCount());
                       ((Activity) context).finish();
                   }

                   break;
               }
           }
        }

        @Override
        public void onErrorResponse(InvocationError invocationError) {

        }
    });
    }
}
