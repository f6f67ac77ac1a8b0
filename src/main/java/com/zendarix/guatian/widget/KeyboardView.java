/*
 * Builds a chat-style input bar from an emoji edit text, an emoji icon, a send button and an emoji
 * pane that starts hidden. If the context is a FragmentActivity, an EmojiFragment is placed in the
 * pane, and the emoji it picks reach postEmoji, which passes them to the OnEmojiListener. A click
 * on the icon asks the SystemKeyBoardCallBack whether the system keyboard is showing, then moves
 * between that keyboard and the pane. toggleKeyBoard resizes and shows or hides the pane and tells
 * the expand listener. The send button is enabled only while the trimmed text is non-empty.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.controller.InputMethodBaseController;

import emoji.fragment.EmojiFragment;
import emoji.fragment.OnEmojiListener;
import emoji.fragment.OnHostCallBack;
import emoji.widget.EmojiEditText;

public class KeyboardView extends LinearLayout implements OnHostCallBack {

    private EmojiEditText mEmojiEt;
    private ImageView mEmojiIv;
    private TextView mSendTv;
    private LinearLayout mInputPaneLl;
    private LinearLayout mEmojiPaneLl;

    private View root;

    private OnEmojiListener mOnEmojiListener;
    private SystemKeyBoardCallBack mSystemKeyBoardCallBack;
    private OnKeyBoardExpandListener mOnKeyBoardExpandListener;


    public KeyboardView(Context context) {
        super(context);
        initView();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // View.inflate attaches the layout to this view and returns it, so the lookups below
        // search this view's own children.
        root = inflate(getContext(), R.layout.view_input_panel, this);
        mEmojiEt = (EmojiEditText) root.findViewById(R.id.input_panel_editText);
        mEmojiIv = (ImageView) root.findViewById(R.id.input_panel_emoji);
        mSendTv = (TextView) root.findViewById(R.id.input_panel_sendBtn);
        mInputPaneLl = (LinearLayout) root.findViewById(R.id.input_penalContainer);
        mEmojiPaneLl = (LinearLayout) root.findViewById(R.id.emoji_pane_ll);


        Context context = getContext();


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mEmojiEt.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        // The fragment is looked up by its container id, so an EmojiFragment already in that
        // container is reused and not added twice.
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment emo = fm.findFragmentById(R.id.emoji_pane_ll);
            if (null == emo) {
                emo = new EmojiFragment();
                ((EmojiFragment) emo).setOnHostCallBack(this);
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.emoji_pane_ll, emo)
                        .commit();
            }
        }

        // Height 0 with GONE hides the pane at start. No expand listener is notified here, because
        // none can be set while the constructor runs.
        toggleKeyBoard(0, false);
        initListener();
    }

    private void initListener() {
        mEmojiIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing until setSystemKeyBoardCallBack has been called.
                if (mSystemKeyBoardCallBack != null) {

                    int keyBoardHeight = getKeyBoardHeight();
                    int customKeyBoardBarHeight = getBarHeight();

                    // There are three cases. If the system keyboard is up, it is hidden and the
                    // pane is left alone. If the pane is open, the system keyboard is shown. If
                    // neither is showing, the pane opens at the stored height.
                    if (mSystemKeyBoardCallBack.isShowSystemKeyBoard()) {

                        mSystemKeyBoardCallBack.hideSystemKeyBoard();

                    } else {

                        if (isShowKeyBoard()) {

                            mSystemKeyBoardCallBack.showSystemKeyBoard();

                        } else {

                            // For example, with no stored height (0) the pane opens at the
                            // default_keyboard_height dimension.
                            toggleKeyBoard(keyBoardHeight, true);
                            showEmojiIv(true);
                            View parent = (View) getParent();
                            // The surrounding layout is adjusted for the keyboard and bar heights
                            // only when the parent is a KeyBoardFrameLayout.
                            if (parent instanceof KeyBoardFrameLayout)
                                InputMethodBaseController.adjustDisplayOfKeyBoard((KeyBoardFrameLayout) parent, keyBoardHeight, customKeyBoardBarHeight, false, true, true);

                        }


                    }
                }
            }
        });

        mEmojiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so text of only spaces such as "  " leaves the button
                // unselected and disabled.
                mSendTv.setSelected(!TextUtils.isEmpty(s.toString().trim()));
                mSendTv.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * ONLY_EMOJI hides the edit text and the send button and keeps only the icon. Any other value
     * shows all three and focuses the edit text. type must not be null, since equals is called on
     * it.
     */
    public void showLayer(LATER_TYPE type) {
        if (type.equals(LATER_TYPE.ONLY_EMOJI)) {
            mEmojiEt.setVisibility(GONE);
            mEmojiIv.setVisibility(VISIBLE);
            mSendTv.setVisibility(GONE);
        } else {
            mEmojiEt.setVisibility(VISIBLE);
            mEmojiIv.setVisibility(VISIBLE);
            mSendTv.setVisibility(VISIBLE);
            mEmojiEt.requestFocus();
        }
    }

    public enum LATER_TYPE {ONLY_EMOJI, DEFAULT}

    public void setOnEmojiListener(OnEmojiListener onEmojiListener) {
        this.mOnEmojiListener = onEmojiListener;
    }


    public EmojiEditText getEmojiEt() {
        return mEmojiEt;
    }

    public TextView getSendTv() {
        return mSendTv;
    }


    public interface OnKeyBoardExpandListener {
        void onChange(boolean isExpand);
    }

    public void setSystemKeyBoardCallBack(SystemKeyBoardCallBack systemKeyBoardCallBack) {

        this.mSystemKeyBoardCallBack = systemKeyBoardCallBack;
    }


    public void setOnKeyBoardExpandListener(OnKeyBoardExpandListener onKeyBoardExpandListener) {
        this.mOnKeyBoardExpandListener = onKeyBoardExpandListener;
    }

    /**
     * getDimension gives pixels as a float, and the cast drops the fraction.
     */
    public int getBarHeight() {
        return (int) getResources().getDimension(R.dimen.input_send_bar);
    }

    /**
     * A stored value of 0 counts as "no height recorded" and falls back to the
     * default_keyboard_height dimension.
     */
    public int getKeyBoardHeight() {
        int keyboardHeight = DataCenter.getInstance().getKeyboardHeight();
        return keyboardHeight == 0 ? (int) getResources().getDimension(R.dimen.default_keyboard_height) : keyboardHeight;
    }


    /**
     * The icon's selected state is set to true when the pane opens.
     */
    public void showEmojiIv(boolean isKeyBoardIcon) {
        if (mEmojiIv != null) mEmojiIv.setSelected(isKeyBoardIcon);

    }

    /**
     * The pane's visibility is the only record of whether the emoji pane is open.
     */
    public boolean isShowKeyBoard() {
        return mEmojiPaneLl.getVisibility() == View.VISIBLE;
    }

    /**
     * The height is set before the visibility changes. The listener is told on every call, even
     * when the state does not change.
     */
    public void toggleKeyBoard(int keyBoardHeight, boolean isShowKeyBoard) {
        if (mEmojiPaneLl != null) {
            LinearLayout.LayoutParams params = (LayoutParams) mEmojiPaneLl.getLayoutParams();
            params.height = keyBoardHeight;
            mEmojiPaneLl.setLayoutParams(params);
            mEmojiPaneLl.setVisibility(isShowKeyBoard ? VISIBLE : GONE);

            if (mOnKeyBoardExpandListener != null) {
                mOnKeyBoardExpandListener.onChange(isShowKeyBoard);
            }
        }
    }

    /**
     * Called by EmojiFragment through OnHostCallBack. The emoji is dropped when no listener is
     * set.
     */
    @Override
    public void postEmoji(String s) {
        if (mOnEmojiListener != null) {
            mOnEmojiListener.onEmoji(s);
        }
    }

    public interface SystemKeyBoardCallBack {
        boolean isShowSystemKeyBoard();

        void showSystemKeyBoard();

        void hideSystemKeyBoard();
    }
}
