/*
 * Shows the result of the exam just finished. It reads the title, question count, first exam id
 * and category from the intent, then fetches the result from a URL that ends in the category. It
 * writes a sentence with the right-answer count coloured, and the last four characters form a
 * click span built with the first exam id, 6, the title and the question count.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.MyZhClickText;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.network.BusinessConstants;
import zenvavik.service.Services;

/**
 * 测评（试卷）结束页：取本次成绩，显示题数与答对数，末尾“再考一次”重考本卷（类型6）。
 */
public class ExamEndActivity extends TitledActivity {
    private TextView mMiddleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_end);
        setTitle("答题结束");
        mMiddleTv = (TextView) findViewById(R.id.exam_end_middle_tv);
        findViewById(R.id.exam_end_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing extras fall back to a null title, 0 questions, id -1 and category 0.
        final String title = getIntent().getStringExtra("title");
        final int problemNumber = getIntent().getIntExtra("problemNumber", 0);
        final long firstExamId = getIntent().getLongExtra("firstExamId", -1);
        int cateGroy = getIntent().getIntExtra("cateGroy", 0);
        // The category becomes the last path segment of the request URL, e.g. category 2 gives
        // HOST plus /rest/exam/selectExam/2.
        Services.courseServices.findThisExamResult(BusinessConstants.HOST + "/rest/exam/selectExam/" + cateGroy, firstExamId)
                .enqueue(new ListenerCallback<Response<ZhThisExamResultBean>>() {
                    @Override
                    public void onResponse(Response<ZhThisExamResultBean> response) {
                        int number = response.getPayload().getNumber();
                        // Right answers are the total minus mistakes, e.g. 10 questions with 3
                        // mistakes gives 7.
                        int right = number - response.getPayload().getMistakes();
                        String prefix = "本次测评共" + number + "题，答对";
                        String message = prefix + right + "题。再考一次";
                        SpannableString span = new SpannableString(message);
                        // Colours only the right-answer digits: the span starts after the prefix
                        // and is as long as the number's text, so 7 covers one character and 12
                        // covers two.
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue)),
                                prefix.length(), prefix.length() + String.valueOf(right).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 末尾4个字“再考一次”可点击
                        span.setSpan(new MyZhClickText(ExamEndActivity.this, firstExamId, 6, title, problemNumber),
                                message.length() - 4, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod is needed for the click span to receive taps; the
                        // transparent highlight hides the tint a tapped span would otherwise show.
                        mMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                        mMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        mMiddleTv.setText(span);
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        mMiddleTv.setText(error.getMessage());
                    }
                });
    }

    /**
     * Packs each value under the key that onCreate reads back.
     */
    public static void launch(Context context, long id, String title, int problemNumber, int problemType, long firstExamId, int cateGroy) {
        Intent intent = new Intent(context, ExamEndActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        intent.putExtra("cateGroy", cateGroy);
        context.startActivity(intent);
    }
}
