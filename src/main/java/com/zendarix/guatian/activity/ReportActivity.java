/*
 * Lets the user report an item. Reasons from a string array become radio buttons, and the title
 * bar's right button submits. The chosen reason, with any trimmed extra text, is sent along with
 * the item type and id from the intent. start is the entry point that puts those two extras.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.service.Services;

/**
 * 举报：选一个理由（可补充说明），提交到举报接口。type 1 为问题，其他为回答等。
 */
public class ReportActivity extends TitledActivity {
    private int mType;
    private long mId;
    private RadioGroup mReasonRg;
    private EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setTitle(R.string.report);
        getTitleBarRightTv().setText(R.string.submit);
        // Missing extras default to type 1 and id -1.
        mType = getIntent().getIntExtra("type", 1);
        mId = getIntent().getLongExtra("id", -1);
        mReasonRg = (RadioGroup) findViewById(R.id.report_reason_rg);
        mContentEt = (EditText) findViewById(R.id.report_content_et);
        // The buttons are added in code without ids; the RadioGroup gives each one a generated id,
        // so the checked button can be found by id in onRightClick.
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            RadioButton rb = new RadioButton(this);
            rb.setText(reason);
            mReasonRg.addView(rb);
        }
    }

    @Override
    public void onRightClick() {
        // With no selection the group returns -1, which matches no view, so checked is null and a
        // hint toast is shown.
        RadioButton checked = (RadioButton) findViewById(mReasonRg.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.showShortToast(R.string.report_choose_reason);
            return;
        }
        String reason = checked.getText().toString();
        String content = mContentEt.getText().toString().trim();
        // Example: the reason "Spam" with extra text "ads" is sent as "Spam：ads"; blank extra text
        // sends the reason alone.
        if (!TextUtils.isEmpty(content)) reason = reason + "：" + content;
        Services.reportService.report(mType, mId, reason).enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                // Any successful response counts as success and closes the screen; on error the
                // screen stays open so the user can submit again.
                ToastUtils.showShortToast(R.string.report_success);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    public static void start(Context context, int type, long id) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
