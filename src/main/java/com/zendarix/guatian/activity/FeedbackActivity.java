/*
 * Collects free-text feedback, sends it through the user service and closes the screen once the
 * server accepts it. submitFeedback shows the progress dialog built in onCreate and records
 * showingTime. The success callback uses that timestamp to keep the dialog up for at least a
 * second before dismissAndFinish hides it, shows a success toast and finishes. On an error the
 * dialog is dismissed and the screen stays open, so the user can retry.
 */
package com.zendarix.guatian.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.R;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.post.FeedBack;
import zenvavik.service.Services;

public class FeedbackActivity extends TitledActivity {
    private static final String TAG = "FeedbackActivity";
    /**
     * Bound by FeedbackActivity_ViewBinding; read twice on each submit, once for the empty check
     * and once for the text sent.
     */
    @BindView(R.id.feddback_contentEditText)
    EditText mFeedbackContentEditText;

    /**
     * Created once in onCreate. The back key can cancel it, but a touch outside cannot; cancelling
     * hides the dialog but does not stop the request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Time in milliseconds when the dialog was shown; onResponse measures the wait from it, then
     * resets it to 0.
     */
    private long showingTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.feedback_committing));
    }

    @OnClick(R.id.feedback_submitBtn)
    void submitFeedback() {
        // The check trims, so whitespace-only input is rejected, but the description sent below
        // keeps the original untrimmed text.
        if (TextUtils.isEmpty(mFeedbackContentEditText.getText().toString().trim())) {
            ToastUtils.showShortToast(R.string.feedback_content_not_null);
        } else {
            mProgressDialog.show();
            showingTime = System.currentTimeMillis();
            FeedBack feedBack = new FeedBack();
            feedBack.setDescription(mFeedbackContentEditText.getText().toString());
            Services.userService.submitFeedBack(feedBack).enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    // Worked example: an answer after 300 ms posts the dismiss 700 ms later; an
                    // answer after 1500 ms dismisses at once.
                    long loadingTime = System.currentTimeMillis() - showingTime;
                    showingTime = 0;
                    // keep the progress dialog visible for at least one second
                    if (loadingTime < 1000) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAndFinish();
                            }
                        }, 1000 - loadingTime);
                    } else {
                        dismissAndFinish();
                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    NetWorkErrorUtils.showToastOfNormalError(error);
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shared by both the delayed and the immediate path of onResponse.
     */
    private void dismissAndFinish() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(R.string.feedback_success);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing for a pending request would leak the window.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Plain start with no flags, for callers that hold an Activity context.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,FeedbackActivity.class);
        context.startActivity(intent);
    }
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a context
     * that is not an Activity.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context,FeedbackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
