/*
 * A clickable span in the main blue colour with no underline. On each tap it launches the
 * evaluation screen with the stored exam id, title, problem number and the fixed value 6, then
 * finishes the hosting activity, so the Context passed in must be an Activity.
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

public class MyZhClickText extends ClickableSpan {

    private long examAginId;
    private Context context;
    private int problemType;
    private String title;
    private int problemNumber;

    public MyZhClickText(Context context,long examAginId,int problemType,String title,int problemNumber) {
        this.context = context;
        this.examAginId =examAginId;
        this.problemType = problemType;
        this.title = title;
        this.problemNumber = problemNumber;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.main_blue));
        ds.setUnderlineText(false);//去掉下划线

    }

    @Override
    public void onClick(@NonNull View view) {

        // No request is made first; the launch happens on every tap.
        EvaluationDetailsActivity.launcherAgin(context,examAginId, 6,title,problemNumber);
        ((Activity) context).finish();

    }
}
