/*
 * Builds a two-button confirmation dialog through a fluent Builder: the setters only record
 * values, and create() inflates R.layout.dialog_confirm, copies those values onto its title,
 * content and button views, and wires the clicks. Each button click dismisses the dialog before
 * calling that button's listener, if there is one. The click handlers read the Builder's listener
 * fields at click time, so the dialog keeps the Builder referenced, and a setter called after
 * create() changes what an existing dialog's buttons do.
 */
package com.zendarix.guatian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zendarix.guatian.R;

/**
 * 确认对话框：标题、内容、确定/取消两个按钮。点击任一按钮先关闭对话框再回调。
 */
public class ConfirmDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create(), which does the layout and wiring.
     */
    private ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private int mPositiveColor;
        /**
         * Passed to Dialog.setCancelable in create(); when true, the back key can cancel the
         * dialog, and a cancel also dismisses it, so the dismiss listener still runs.
         */
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /** 确定按钮文字颜色（颜色资源 id，0 为默认） */
        public Builder setPositiveColor(@ColorRes int colorRes) {
            mPositiveColor = colorRes;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            // The no-title feature must be requested before setContentView, or the framework
            // throws; the layout supplies its own title view.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm);
            dialog.setCancelable(mCancelable);
            TextView title = (TextView) dialog.findViewById(R.id.dialog_confirm_title);
            TextView content = (TextView) dialog.findViewById(R.id.dialog_confirm_content);
            TextView positive = (TextView) dialog.findViewById(R.id.dialog_confirm_positive);
            TextView negative = (TextView) dialog.findViewById(R.id.dialog_confirm_negative);
            // An empty or null title hides the title view, so only the content shows.
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            title.setText(mTitle);
            content.setText(mContent);
            // Empty positive text keeps whatever text the layout gives the button.
            if (!TextUtils.isEmpty(mPositiveText)) positive.setText(mPositiveText);
            if (mPositiveColor != 0) positive.setTextColor(ContextCompat.getColor(mContext, mPositiveColor));
            // 只设了确定按钮时不显示取消
            if (TextUtils.isEmpty(mNegativeText) && mNegativeListener == null) {
                // The button is hidden only when both text and listener are missing; a listener
                // alone keeps the button showing the layout's own text.
                negative.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mNegativeText)) {
                negative.setText(mNegativeText);
            }
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss comes before the callback, so the dialog closes even when no
                    // listener was set.
                    dialog.dismiss();
                    if (mPositiveListener != null) mPositiveListener.onClick(v);
                }
            });
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mNegativeListener != null) mNegativeListener.onClick(v);
                }
            });
            // This listener runs on every dismissal, including the one each button click makes
            // before its own callback.
            if (mOnDismissListener != null) dialog.setOnDismissListener(mOnDismissListener);
            return dialog;
        }

        /**
         * Same as create() followed by Dialog.show(); the caller keeps the returned dialog to
         * dismiss it later.
         */
        public ConfirmDialog show() {
            ConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
