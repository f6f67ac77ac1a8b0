/*
 * Lets the signed-in user edit either their nickname or their signature on one screen. The "tag"
 * extra, written by the static launchers, decides which editor appears. onCreate shows the
 * matching container and fills it from the cached UserDetailInfo. The title bar's right action
 * then picks a validator by which container is visible. A value that passes is set on a fresh
 * BaseUserInfo and sent with updateUserInfo. On success the same tag decides which field of the
 * cached account info is overwritten and saved, and the screen closes. A cancelable progress
 * dialog covers the request, and cancelling it cancels the call.
 */
package com.zendarix.guatian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.manager.Controller;
import com.zendarix.guatian.utils.CallUtils;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.StringUtils;
import com.zendarix.guatian.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import emoji.widget.EmojiEditText;

import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.post.BaseUserInfo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

public class ModifyActivity extends TitledActivity {
    /**
     * Intent extra key whose value is compared with equals against NAME, SIGNATURE, PLACE and
     * GENDER, so a missing or unknown value matches no branch.
     */
    private static final String MODIFY_TAG = "tag";
    private static final String NAME = "name";
    private static final String SIGNATURE = "signature";
    private static final String PLACE = "place";
    private static final String GENDER = "gender";
    /**
     * Nickname bounds are measured with StringUtils.byteLength, not character count, and both ends
     * are inclusive: a length of 3 or 20 passes, while 2 or 21 is rejected.
     */
    private static final int NAME_MIN_LENGTH = 3;
    private static final int NAME_MAX_LENGTH = 20;

    @BindView(R.id.modify_nameContainer)
    View mNameContainer;
    @BindView(R.id.modify_nameEditText)
    EditText mNickNameEditText;
    @BindView(R.id.modify_nameClearImageView)
    View mClearNameView;
    @BindView(R.id.modify_signatureContainer)
    LinearLayout mModifySignatureContainer;
    @BindView(R.id.modify_signatureEditText)
    EmojiEditText mModifySignatureEditText;
    @BindView(R.id.modify_signatureClearImageView)
    ImageView mModifySignatureClearImageView;
    LinearLayout mModifyPlaceContainer;

    /**
     * Read once when the activity object is constructed, so it is the account info cached at
     * launch; it may be null, and every reader of this field checks for that first.
     */
    private UserDetailInfo mUserDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
    /**
     * Request body for updateUserInfo; only the field being edited is set on it, and onResponse
     * reads that field back from here.
     */
    private BaseUserInfo mBaseUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        ButterKnife.bind(this);

        mBaseUserInfo = new BaseUserInfo();

        // Only NAME and SIGNATURE open a container; PLACE or any other tag leaves both containers
        // hidden.
        String tag = getIntent().getStringExtra(MODIFY_TAG);
        if (NAME.equals(tag)) {
            showNameContainer();
        } else if (SIGNATURE.equals(tag)) {
            showSignatureContainer();
        }

        // Shows the clear button only while the field has text; INVISIBLE hides it but keeps its
        // layout space, so the row does not shift.
        mNickNameEditText.addTextChangedListener(new MyTestWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mClearNameView.setVisibility(View.INVISIBLE);
                } else {
                    mClearNameView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same rule for the signature's clear button.
        mModifySignatureEditText.addTextChangedListener(new MyTestWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mModifySignatureClearImageView.setVisibility(View.INVISIBLE);
                } else {
                    mModifySignatureClearImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        getTitleBarRightTv().setText("完成");
    }

    @Override
    public void onRightClick() {
        // Dispatches on which container is visible rather than on the Intent tag; the name check
        // comes first, so if both were visible only the nickname would be handled.
        if (mNameContainer.getVisibility() == View.VISIBLE) {
            setBaseUserInfoNickName();
        } else if (mModifySignatureContainer.getVisibility() == View.VISIBLE) {
            setBaseUserInfoSignature();
        } else if (mModifyPlaceContainer != null && mModifyPlaceContainer.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    /**
     * Validates the trimmed nickname and uploads it only if it differs from the cached one. The
     * checks run in order: an unchanged value closes the screen without a request, then empty, too
     * short and too long each show a toast and keep the screen open. Example: "  ab " trims to
     * "ab"; if its byteLength is 2, that is under 3 and nickname_too_short is shown.
     */
    private void setBaseUserInfoNickName() {
        final String name = mNickNameEditText.getText().toString().trim();

        // The unchanged check comes before the empty check, so clearing a field whose cached value
        // is also empty simply closes the screen.
        if (mUserDetailInfo != null && name.equals(mUserDetailInfo.getNickname())) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(R.string.nickname_non_null);
            return;
        }

        if (StringUtils.byteLength(name) < NAME_MIN_LENGTH) {
            ToastUtils.showShortToast(R.string.nickname_too_short);
            return;
        }

        if (StringUtils.byteLength(name) > NAME_MAX_LENGTH) {
            ToastUtils.showShortToast(R.string.nickname_too_long);
            return;
        }

        //保存并上传个人信息
        mBaseUserInfo.setNickname(name);
        updateBaseUserInfo();
    }

    /**
     * Same flow as the nickname path but with no length bounds: an unchanged value closes, an
     * empty one shows a toast, and anything else is uploaded.
     */
    private void setBaseUserInfoSignature() {
        final String signature = mModifySignatureEditText.getText().toString().trim();
        if (mUserDetailInfo != null && signature.equals(mUserDetailInfo.getSignature())) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShortToast(R.string.signature_non_null);
            return;
        }

        //保存并上传个人信息
        mBaseUserInfo.setSignature(signature);
        updateBaseUserInfo();
    }

    private void updateBaseUserInfo() {
        final AutoLoginCall<Response<Object>> call = Services.userService.updateUserInfo(mBaseUserInfo);
        // call is final so the dialog's cancel listener can capture it and cancel the request.
        final Dialog dialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.cancelQuietly(call);
            }
        });
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // The tag is read again here rather than passed in, so the cached field updated is
                // the one for the container opened in onCreate.
                String tag = getIntent().getStringExtra(MODIFY_TAG);
                // Reads the account info again at response time instead of reusing
                // mUserDetailInfo.
                UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
                if (NAME.equals(tag)) {
                    info.setNickname(mBaseUserInfo.getNickname());
                    // The second argument passed to saveUserDetailInfo differs for each field:
                    // nickname, signature or gender.
                    AccountCenter.getInstance().saveUserDetailInfo(info, "com.zendarix.guatian.nickname");
                    Controller.updateUserInfo();
                } else if (SIGNATURE.equals(tag)) {
                    info.setSignature(mBaseUserInfo.getSignature());
                    AccountCenter.getInstance().saveUserDetailInfo(info, "com.zendarix.guatian.signature");
                    Controller.updateUserInfo();
                } else if (GENDER.equals(tag)) {
                    info.setGender(mBaseUserInfo.getGender());
                    AccountCenter.getInstance().saveUserDetailInfo(info, "com.zendarix.guatian.gender");
                    Controller.updateUserInfo();
                }
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Only this error path cancels the dialog, leaving the user on the screen with the
                // edited text intact so they can retry.
                NetWorkErrorUtils.showToastOfNormalError(error);
                dialog.cancel();
            }
        });
    }

    /**
     * Fills the field from the cache, or with an empty string when no info is cached. setSelection
     * with the text length puts the cursor after the last character.
     */
    private void showNameContainer() {
        mNameContainer.setVisibility(View.VISIBLE);
        String nickname = mUserDetailInfo == null ? "" : mUserDetailInfo.getNickname();
        mNickNameEditText.setText(nickname);
        mNickNameEditText.setSelection(nickname.length());
        //获取focus
        mNickNameEditText.setFocusable(true);
        mNickNameEditText.setFocusableInTouchMode(true);
        mNickNameEditText.requestFocus();
    }

    /**
     * Signature counterpart of showNameContainer, with the same fill, cursor and focus steps.
     */
    private void showSignatureContainer() {
        mModifySignatureContainer.setVisibility(View.VISIBLE);
        String signature = mUserDetailInfo == null ? "" : mUserDetailInfo.getSignature();
        mModifySignatureEditText.setText(signature);
        mModifySignatureEditText.setSelection(signature.length());
        mModifySignatureEditText.setFocusable(true);
        mModifySignatureEditText.setFocusableInTouchMode(true);
        mModifySignatureEditText.requestFocus();
    }

    @OnClick({R.id.modify_nameClearImageView, R.id.modify_signatureClearImageView})
    void clearName() {
        mNickNameEditText.setText("");
        mModifySignatureEditText.setText("");
    }

    /**
     * Each launcher starts this screen with one tag value, and that tag alone decides which editor
     * onCreate shows.
     */
    public static void modifyName(Context context) {
        Intent i = new Intent(context, ModifyActivity.class);
        i.putExtra(MODIFY_TAG, NAME);
        context.startActivity(i);
    }

    public static void modifySignature(Context context) {
        Intent i = new Intent(context, ModifyActivity.class);
        i.putExtra(MODIFY_TAG, SIGNATURE);
        context.startActivity(i);
    }

    public static void modifyPlace(Context context) {
        Intent i = new Intent(context, ModifyActivity.class);
        i.putExtra(MODIFY_TAG, PLACE);
        context.startActivity(i);
    }

    /**
     * Empty TextWatcher, so the listeners in onCreate override only afterTextChanged.
     */
    class MyTestWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
