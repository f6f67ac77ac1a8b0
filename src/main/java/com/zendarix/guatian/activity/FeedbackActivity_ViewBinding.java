/*
 * Connects FeedbackActivity to its views. The constructor looks up the content EditText and the
 * submit button in source and routes button clicks to submitFeedback. unbind undoes both. Each
 * required lookup throws if the id is missing or the view has the wrong type.
 */
package com.zendarix.guatian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View submitFeedbackView;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mFeedbackContentEditText = Utils.findRequiredViewAsType(source, R.id.feddback_contentEditText, "field 'mFeedbackContentEditText'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.feedback_submitBtn, "method 'submitFeedback'");
        submitFeedbackView = view;
        // The debouncing listener ignores taps that arrive in quick succession, which helps avoid
        // repeated submits from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitFeedback();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind can run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFeedbackContentEditText = null;

        submitFeedbackView.setOnClickListener(null);
        submitFeedbackView = null;

        this.target = null;
    }
}
