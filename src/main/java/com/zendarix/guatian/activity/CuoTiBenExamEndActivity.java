/*
 * Shows the end-of-review summary for a wrong-question exam. onCreate reads the launch extras,
 * then asynchronously fetches this exam's result from a URL built from cateGroy, passing
 * firstExamId. The callback builds one message with the question, correct and removed counts
 * enlarged and coloured, and a clickable four-character tail handled by MyClickText. Two buttons
 * leave for other exam screens and close this one.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.login.ZongheExamActivity;
import com.zendarix.guatian.utils.AppManager;
import com.zendarix.guatian.widget.MyClickText;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

public class CuoTiBenExamEndActivity extends TitledActivity {

    /**
     * Read from the extras in onCreate, with -1 when missing.
     */
    private long id = -1;
    private String title;
    /**
     * Built only inside the result callback, because the counts it contains arrive with the
     * response.
     */
    private String message;
    private String problemNumber;
    private String rightCount;
    private String removedCount;
    private long firstExamId;
    private int cateGroy;
    private int numSum;

    @BindView(R.id.activity_ctb_exam_end_middle_tv)
    TextView mActivityCtbExamEndMiddleTv;
    @BindView(R.id.activity_ctb_exam_end_zhlx)
    Button mActivityCtbExamEndZhlx;
    @BindView(R.id.activity_ctb_exam_end_zxlx)
    Button mActivityCtbExamEndZxlx;

    /**
     * Extras are written under the same keys onCreate reads; problemType is written but not read
     * here.
     */
    public static void launch(Context context, long id, String title, int problemNumber,int problemType,
                              long firstExamId,int cateGroy,int numSum) {
        Intent intent = new Intent(context, CuoTiBenExamEndActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("cateGroy", cateGroy);
        intent.putExtra("problemNumber", problemNumber);
        intent.putExtra("numSum", numSum);
        intent.putExtra("problemType", problemType);
        intent.putExtra("firstExamId", firstExamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuo_ti_ben_exam_end);
        ButterKnife.bind(this);
        setTitle("答题结束");
        Intent intent = getIntent();
        id = getIntent().getLongExtra("id", -1);
        title = intent.getStringExtra("title");
        // String.valueOf keeps problemNumber non-null, so a missing extra becomes "-1" rather than
        // null.
        problemNumber = String.valueOf(intent.getIntExtra("problemNumber", -1));
        cateGroy = getIntent().getIntExtra("cateGroy",0);
        firstExamId = getIntent().getLongExtra("firstExamId",-1);
        numSum = getIntent().getIntExtra("numSum",-1);

        // The category goes into the path, and firstExamId is the second argument of the
        // findThisExamResult call.
        AutoLoginCall<Response<ZhThisExamResultBean>> call = Services.courseServices.findThisExamResult(BusinessConstants.HOST + "/rest/exam/selectExam/" + cateGroy, firstExamId);
        call.enqueue(new ListenerCallback<Response<ZhThisExamResultBean>>() {
            @Override
            public void onResponse(Response<ZhThisExamResultBean> response) {
                ZhThisExamResultBean payload = response.getPayload();
                int number = payload.getNumber();
                int mistakes = payload.getMistakes();
                // rightCount is the number answered correctly (number − mistakes). removedCount is
                // shown as the count removed from the wrong-question book (number − removeNumber).
                rightCount = String.valueOf(number - mistakes);
                // For example, number 10 with removeNumber 7 gives removedCount "3".
                removedCount = String.valueOf(number - payload.getRemoveNumber());
                if (title != null && problemNumber != null && rightCount != null && removedCount != null) {
                    // The span offsets below depend on this exact wording. The fixed pieces before
                    // title, number, rightCount and removedCount are 6, 14, 7 and 14 characters, and
                    // the text ends with the 4-character link. Rewording means recomputing every offset.
                    message = "恭喜您，关于" + title + "的试题已经复习完。本次复习了" + number + "道试题，答对了" + rightCount + "道试题，从错题本中成功移除了" + removedCount + "道错题。再做一遍";
                }
                // Worked offsets: with title "植物" (2 chars), number 10, rightCount "8" and
                // removedCount "3", the spans cover 22–24, 31–32 and 46–47, and the link covers
                // 51–55 of a 55-character message.
                SpannableString spanString = new SpannableString(message);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                // AbsoluteSizeSpan(100) without the dip flag means 100 pixels.
                AbsoluteSizeSpan spSize = new AbsoluteSizeSpan(100);
                // The first span covers the digits of number, after the title and the 6- and
                // 14-character fixed pieces.
                spanString.setSpan(span, title.length() + 6 + 14, title.length() + 6 + 14 + String.valueOf(number).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(spSize, title.length() + 6 + 14, title.length() + 6 + 14 + String.valueOf(number).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                AbsoluteSizeSpan spSize1 = new AbsoluteSizeSpan(100);

                // The second span starts after the number and the next 7-character piece and
                // covers rightCount.
                spanString.setSpan(spSize1, title.length() + 6 + 14 + String.valueOf(number).length() + 7, title.length() + 6 + 14 + String.valueOf(number).length() + 7 + rightCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(span1, title.length() + 6 + 14 + String.valueOf(number).length() + 7, title.length() + 6 + 14 + String.valueOf(number).length() + 7 + rightCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                AbsoluteSizeSpan spSize2 = new AbsoluteSizeSpan(100);

                // The third span skips rightCount and the following 14-character piece and covers
                // removedCount.
                spanString.setSpan(spSize2, title.length() + 6 + 14 + String.valueOf(number).length() + 7 + rightCount.length() + 14, title.length() + 6 + 14 + String.valueOf(number).length() + 7 + rightCount.length() + 14 + removedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(span2, title.length() + 6 + 14 + String.valueOf(number).length() + 7 + rightCount.length() + 14, title.length() + 6 + 14 + String.valueOf(number).length() + 7 + rightCount.length() + 14 + removedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 末尾的“再做一遍”可点击
                MyClickText clickText = new MyClickText(CuoTiBenExamEndActivity.this, cateGroy);
                // The final four characters become the clickable tail; MyClickText receives
                // cateGroy.
                spanString.setSpan(clickText, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is required for the ClickableSpan to receive taps, and the
                // transparent highlight removes the tap background.
                mActivityCtbExamEndMiddleTv.setMovementMethod(LinkMovementMethod.getInstance());
                mActivityCtbExamEndMiddleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                mActivityCtbExamEndMiddleTv.setText(spanString);
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });

        mActivityCtbExamEndZhlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppManager closes its current activity before ZongheExamActivity starts, and
                // then this screen finishes too.
                AppManager.getInstance().finishCurrentActivity();
                startActivity(new Intent(CuoTiBenExamEndActivity.this, ZongheExamActivity.class));
                finish();
            }
        });

        mActivityCtbExamEndZxlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CuoTiBenExamEndActivity.this, ZxExamActivity.class));
                finish();
            }
        });

    }

}
