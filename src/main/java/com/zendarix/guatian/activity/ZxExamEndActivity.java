/*
 * Shows the end-of-exam screen. onCreate reads the launch extras and asks the course service for
 * this exam's result by category and first exam id. When the answer arrives, it writes a message
 * into the middle text view with the counts enlarged and coloured, and it turns the last four
 * characters into a tappable span that carries the exam id, title, question count and paper id.
 * One button just closes the screen; the other opens the wrong-question overview and then closes
 * it. launch stores its arguments under the same extra keys that onCreate reads back.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.widget.MyZxClickText;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class ZxExamEndActivity extends TitledActivity {
    private long id = -1;
    private String message;
    private int result;
    private String correctCount;
    private String four;
    private String problemNumber;
    @BindView(R.id.activity_zx_exam_end_middle_tv)
    TextView mActivityZxExamEndMiddleTv;
    @BindView(R.id.activity_zx_exam_end_ctb)
    Button mActivityZxExamEndCtb;
    @BindView(R.id.activity_zx_exam_end_other)
    Button mActivityZxExamEndOther;
    /**
     * Category that becomes the last path segment of the result URL; it is filled from a long
     * extra that defaults to 0.
     */
    private Long cateGroy;
    private String title;
    /**
     * Sent with the result request and handed to the tappable span; it is -1 if the extra is
     * missing.
     */
    private long firstExamId;
    private String paperId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_exam_end);
        // Binding has to follow setContentView, since the bound views are looked up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        setTitle("答题结束");
        Intent intent=getIntent();
        id = getIntent().getLongExtra("id", -1);
        title = intent.getStringExtra("title");
        // Kept as the text of the int extra, so a missing extra becomes "-1". It is parsed back
        // with Integer.parseInt when the span is built, which cannot fail on a value produced by
        // String.valueOf.
        problemNumber = String.valueOf(intent.getIntExtra("problemNumber", -1));
        cateGroy = getIntent().getLongExtra("cateGroy", 0);
        firstExamId = getIntent().getLongExtra("firstExamId", -1);
        paperId= getIntent().getStringExtra("paperId");
        result=getIntent().getIntExtra("result",-1);
        // The request URL ends in the category, so category 7 gives HOST +
        // "/rest/exam/selectExam/7", while firstExamId goes as a separate argument.
        AutoLoginCall<Response<ZhThisExamResultBean>> call =
                Services.courseServices.findThisExamResult(BusinessConstants.HOST + "/rest/exam/selectExam/" + cateGroy, firstExamId);
        // The text view is filled in only inside onResponse, after the call answers; until then it
        // shows whatever the layout holds.
        call.enqueue(new ListenerCallback<Response<ZhThisExamResultBean>>() {
            @Override
            public void onResponse(Response<ZhThisExamResultBean> response) {
                // The correct count is derived as number - mistakes. With 20 questions and 5
                // mistakes, correctCount is "15".
                int number=response.getPayload().getNumber();
                int  mistakes =response.getPayload().getMistakes();
                correctCount=String.valueOf(number-mistakes);
                // correctCount always comes from String.valueOf, so in practice only a null title
                // stops the text from being set.
                if (title != null && correctCount != null) {
                    // With no mistakes, the message names only the full count, so a single
                    // enlarged span is needed; otherwise both the total and the correct count are
                    // highlighted.
                    if (mistakes == 0) {
                        message = "恭喜您！您在本组关于" + title + "中答对了全部" + number + "道试题。再来一组";
                        SpannableString spanString = new SpannableString(message);
                        ForegroundColorSpan spanColorOne = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        AbsoluteSizeSpan spanSizeOne = new AbsoluteSizeSpan(100);
                        // The fixed text before the title is 10 characters and the text between
                        // title and number is 6, so the number starts at title.length() + 16. With
                        // title "安全" and number 20, the span is [18, 20).
                        spanString.setSpan(spanColorOne, title.length() + 10 + 6, title.length() + 10 + 6 + String.valueOf(number).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(spanSizeOne, title.length() + 10 + 6, title.length() + 10 + 6 + String.valueOf(number).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The message ends with the same four fixed characters in both branches,
                        // so the tappable span is placed at [length - 4, length); the text must
                        // keep ending with exactly those four characters.
                        spanString.setSpan(new MyZxClickText(ZxExamEndActivity.this, firstExamId, 4,title,Integer.parseInt(problemNumber),paperId), spanString.length() - 4, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod lets the text view pass taps to clickable spans in
                        // its text, and the transparent highlight keeps a tapped span from being
                        // tinted.
                        mActivityZxExamEndMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                        mActivityZxExamEndMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        mActivityZxExamEndMiddleTv.setText(spanString);
                    } else {
                        // The offsets below depend on the fixed text. "您在本组" is 4 chars, "道关于" is
                        // 3 and "中答对了" is 4. With number 20, title "安全" and correctCount "15", the
                        // first span is [4, 6) and the second is [4+2+3+2+4, +2) = [15, 17).
                        message = "您在本组" + number + "道关于" + title + "中答对了" + correctCount + "题。再接再厉！再来一组";
                        SpannableString spanString = new SpannableString(message);
                        ForegroundColorSpan spanColorOne = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        AbsoluteSizeSpan spanSizeOne = new AbsoluteSizeSpan(100);
                        spanString.setSpan(spanColorOne, 4, String.valueOf(number).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(spanSizeOne, 4, String.valueOf(number).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A span object can be attached to a Spannable only once, and a second
                        // setSpan with the same object just moves it, so the second range needs
                        // its own colour and size spans.
                        ForegroundColorSpan spanColorTwo = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        AbsoluteSizeSpan spanSizeTwo = new AbsoluteSizeSpan(100);
                        spanString.setSpan(spanSizeTwo, String.valueOf(number).length() + 4 + 3 + title.length() + 4, String.valueOf(number).length() + 4 + 3 + title.length() + 4 + correctCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(spanColorTwo, String.valueOf(number).length() + 4 + 3 + title.length() + 4, String.valueOf(number).length() + 4 + 3 + title.length() + 4 + correctCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new MyZxClickText(ZxExamEndActivity.this, firstExamId, 4,title,Integer.parseInt(problemNumber),paperId), spanString.length() - 4, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mActivityZxExamEndMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                        mActivityZxExamEndMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        mActivityZxExamEndMiddleTv.setText(spanString);
                        mActivityZxExamEndMiddleTv.setText(spanString);
                    }
                }
            }
            @Override
            public void onErrorResponse(InvocationError invocationError) {
            }
        });
        // Closes only this screen, returning to whatever activity lies beneath it.
        mActivityZxExamEndOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the wrong-question overview and finishes this screen, so pressing Back from the
        // overview does not return here.
        mActivityZxExamEndCtb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZxExamEndActivity.this, ErrorQuestionOverviewActivity.class));
                finish();
            }
        });
    }
    /**
     * Stores each argument as an intent extra under the key that onCreate reads, so a key renamed
     * here must be renamed there too. problemNumber and result go in as ints to match getIntExtra.
     */
    public static void launch(Context context,long id,String title, int problemNumber, int problemType, long firstExamId, int cateGroy, String paperId, int result) {
        Intent intent = new Intent(context, ZxExamEndActivity.class);
        // read back with getLongExtra, so it must be stored as a long
        intent.putExtra("cateGroy", (long) cateGroy);
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("paperId", paperId);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("result", result);
        context.startActivity(intent);
    }
}
