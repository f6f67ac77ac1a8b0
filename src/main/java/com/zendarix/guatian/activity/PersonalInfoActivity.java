/*
 * Shows and edits the signed-in account's profile: avatar, nickname, signature, masked mobile
 * number and a sign-out entry. Every view is drawn from the UserDetailInfo cached in
 * AccountCenter. onCreate fetches it from the server only when the cache lacks both nickname and
 * avatar, and onResume redraws from the cache. A new avatar goes from SelectPhotoUtils through
 * onActivityResult and onPhotoHandlerComplete to a file upload, then to a profile update call.
 * Sign-out is a chain: logout request, local account reset, device login, re-caching the profile,
 * then finish().
 */
package com.zendarix.guatian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.inter.OnCacheUserDetailListener;
import com.zendarix.guatian.manager.Controller;
import com.zendarix.guatian.manager.ServiceTimerManager;
import com.zendarix.guatian.manager.upload.UploadFileManager;
import com.zendarix.guatian.manager.upload.inter.OnUploadListener;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.zendarix.guatian.utils.RequestUtil;
import com.zendarix.guatian.utils.SelectPhotoUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.widget.CircleImageView;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import emoji.widget.EmojiTextView;

import java.util.List;

import zenvavik.bean.UploadResult;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.post.BaseUserInfo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

public class PersonalInfoActivity extends TitledActivity implements SelectPhotoUtils.PhotoInter {

    private static final String TAG = "PersonalInfoActivity";

    @BindView(R.id.personal_info_nameTextView)
    TextView mNameTextView;
    @BindView(R.id.personal_info_avatarImageView)
    CircleImageView mAvatarImageView;
    @BindView(R.id.personal_info_loadStateView)
    LoadStateView mLoadStateView;
    @BindView(R.id.personal_info_secretContainer)
    LinearLayout mSecretContainer;
    @BindView(R.id.secret_mobile)
    TextView mSecretMobile;
    @BindView(R.id.sign_out_rl)
    TextView signOutRl;

    /**
     * Created in onCreate. The avatar click, onActivityResult and the save and restore of instance
     * state all go through it, so its pending state survives recreation.
     */
    private SelectPhotoUtils mSelectPhotoUtil;
    @BindView(R.id.activity_personinfo_signatureLinear)
    LinearLayout mActivityPersoninfoSignatureLinear;
    @BindView(R.id.activity_personinfo_signatureTextView)
    EmojiTextView mActivityPersoninfoSignatureTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ativity_personal_info);
        ButterKnife.bind(this);
        mSelectPhotoUtil = new SelectPhotoUtils(this, this);
        mSelectPhotoUtil.setNeedCrop(true);
        // The loading state stays until updateUI sets NONE or refreshInfo shows an error.
        mLoadStateView.updateUIByType(LoadStateView.TYPE.LOADING);
        if (!DataCenter.getInstance().isLogin()) {
            mSecretContainer.setVisibility(View.GONE);
        }
        UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
        // A cached nickname or a cached avatar is enough to draw without a fetch. Only the fetch
        // path installs the reload listener, so the error view's retry calls refreshInfo again.
        if (udi != null && (!TextUtils.isEmpty(udi.getNickname()) || !TextUtils.isEmpty(udi.getAvatar())))
            updateUI();
        else {
            mLoadStateView.setOnReloadListener(new OnReloadListener() {
                @Override
                public void onReload() {
                    refreshInfo();
                }
            });
            refreshInfo();
        }
        if (!DataCenter.getInstance().isLogin()) {
            signOutRl.setVisibility(View.GONE);
        }

        // A signature longer than 10 characters is cut to its first 10 plus "...", e.g. 12
        // characters show as 10 and an ellipsis. updateUI repeats this for non-empty signatures.
        if (AccountCenter.getInstance().getUserDetailInfo() != null
                && AccountCenter.getInstance().getUserDetailInfo().getSignature() != null) {
            if (AccountCenter.getInstance().getUserDetailInfo().getSignature().length() > 10) {
                mActivityPersoninfoSignatureTextView.setText(AccountCenter.getInstance().getUserDetailInfo().getSignature().substring(0, 10) + "...");
            } else {
                mActivityPersoninfoSignatureTextView.setText(AccountCenter.getInstance().getUserDetailInfo().getSignature());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cache each time the screen comes back to the front, for example after
        // returning from ModifyActivity.
        updateUI();
    }

    private void refreshInfo() {
        RemoteModule.reCacheUserDetailInfo(new OnCacheUserDetailListener() {
            @Override
            public void onSuccess() {
                updateUI();
            }

            @Override
            public void onError(InvocationError error) {
                mLoadStateView.updateUIByType(LoadStateView.TYPE.ERROR);
                // The error tip is built from the failed call's error, and the reload listener set
                // in onCreate retries.
                mLoadStateView.setErrorTip(NetWorkErrorUtils.getTipOfNormalError(error));
            }
        });
    }

    private void updateUI() {
        Controller.updateUserInfo();
        UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
        if (userDetailInfo != null) {
            mNameTextView.setText(userDetailInfo.getNickname());
            // An empty signature leaves the text view as it was, so earlier text stays.
            if (!TextUtils.isEmpty(userDetailInfo.getSignature())) {
                if (userDetailInfo.getSignature().length() > 10) {
                    mActivityPersoninfoSignatureTextView.setText(userDetailInfo.getSignature().substring(0, 10) + "...");
                } else {
                    mActivityPersoninfoSignatureTextView.setText(userDetailInfo.getSignature());
                }
            }   //设置签名栏
            mLoadStateView.updateUIByType(LoadStateView.TYPE.NONE);
            if (DataCenter.getInstance().isLogin()) {
                mSecretContainer.setVisibility(View.VISIBLE);
                // The pattern masks the middle five digits of an 11-digit run, e.g. 13812345678
                // becomes 138*****678; a number with no 11 consecutive digits is shown unchanged.
                mSecretMobile.setText(userDetailInfo.getMobile().replaceAll("(\\d{3})(\\d{5})(\\d{3})", "$1*****$3"));
                NbzGlide.with(this).loadAvatar(userDetailInfo.getAvatar()).into(mAvatarImageView);
            } else {
                // Logged-out users see the bundled default avatar and no loaded one.
                mAvatarImageView.setImageResource(R.drawable.avatar);
            }
        }
    }

    @OnClick({R.id.personal_info_avatarTextView, R.id.personal_info_avatarImageView})
    void showAvatar() {//设置头像
        // isFastClick filters rapid repeat taps, so the picker window opens once.
        if (!NoFastClickUtils.isFastClick()) {
            mSelectPhotoUtil.showTakeAlbumWindow();
        }
    }

    @OnClick(R.id.personal_info_nameLinearLayout)
    void modifyName() {//设置昵称
        if (!NoFastClickUtils.isFastClick()) {
            ModifyActivity.modifyName(this);
        }
    }

    @OnClick(R.id.activity_personinfo_signatureLinear)
    void modifySignature() {//设置签名
        if (!NoFastClickUtils.isFastClick()) {
            ModifyActivity.modifySignature(this);
        }
    }

    @OnClick(R.id.sign_out_rl)
    void exit() {
        if (DataCenter.getInstance().isLogin()) {
            // The confirm action saves the current nickname as the last login name. It must run
            // before loginOut, since AccountCenter.clear() comes later in that chain.
            DialogUtils.showOutDialog(this, "", getString(R.string.exit_the_sign), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataCenter.getInstance().setLastLoginName(AccountCenter.getInstance().getUserDetailInfo().getNickname());
                    loginOut();
                }
            });
        }
    }

    private void loginOut() {
        RequestUtil.loginOut(new ListenerCallback() {
            @Override
            public void onResponse(Object response) {
                // The old user id is read for onUserLoginOut before clear() runs, and the bind
                // flags are reset after it.
                MainApplication.getInstance().onUserLoginOut(AccountCenter.getInstance().getUserId());
                AccountCenter.getInstance().clear();
                DataCenter.getInstance().setIsBindPhone(false);
                DataCenter.getInstance().setIsBindWX(false);
                DataCenter.getInstance().setIsBindQQ(false);
                DataCenter.getInstance().setIsBindFace(false);
                // The device login's success leads to loadUserDetailInfoFromNet, which re-caches
                // the profile.
                loginByDevice();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Here and in the later steps, a failure shows the error and closes the screen.
                NetWorkErrorUtils.showToastOfNormalError(error);
                finish();
            }
        });
    }

    private void loginByDevice() {
        RemoteModule.loginByDevice(new OnCacheUserDetailListener() {
            @Override
            public void onSuccess() {
                loadUserDetailInfoFromNet();
            }

            @Override
            public void onError(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
                finish();
            }
        });
    }

    private void loadUserDetailInfoFromNet() {
        RemoteModule.reCacheUserDetailInfo(new OnCacheUserDetailListener() {
            @Override
            public void onSuccess() {
                // Each path through the sign-out chain ends in finish(); this success path first
                // hides the sign-out entry and refreshes the user info.
                signOutRl.setVisibility(View.GONE);
                Controller.updateUserInfo();
                finish();
            }

            @Override
            public void onError(InvocationError error) {
                finish();
            }
        });
    }

    public static void launch(Context context) {
        Intent i = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(i);
    }

    /**
     * Started for a result; onBackPressed sets RESULT_OK, so the calling fragment gets OK when the
     * user leaves with back.
     */
    public static void launch(Fragment fragment, int requestCode) {
        Intent i = new Intent(fragment.getContext(), PersonalInfoActivity.class);
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the photo helper, whatever the request code.
        mSelectPhotoUtil.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPhotoHandlerComplete(List<String> photosPath) {
        uploadAvatarImage(photosPath);
    }

    private void uploadAvatarImage(List<String> photoPath) {
        UploadFileManager.uploadAvatarFiles(this, photoPath, mUploadFileInterface);
    }

    /**
     * On upload success the cached avatar takes the returned URL, and the profile update is sent
     * with the returned file name.
     */
    private OnUploadListener<UploadResult> mUploadFileInterface = new OnUploadListener<UploadResult>() {
        @Override
        public void onSuccess(List<String> filesPath, List<UploadResult> uploadResults) {
            ServiceTimerManager.clearPersonalInfoTime();
            UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
            if (udi != null) {
                // Only the first upload result and the first local path are used.
                udi.setAvatar(uploadResults.get(0).getUrl());
            }
            BaseUserInfo baseUserInfo = new BaseUserInfo();
            baseUserInfo.setAvatar(uploadResults.get(0).getFileName());
            uploadAvatarInfo(filesPath.get(0), baseUserInfo);
            Controller.updateUserInfo();
        }

        @Override
        public void onFail(List<String> filePath) {
            ToastUtils.showShortToast("上传头像失败");
        }

        @Override
        public void onCancel(List<String> filePath) {
        }
    };

    private void uploadAvatarInfo(final String avatarFilePath, BaseUserInfo updateBean) {
        // On success the picked local file is decoded and shown directly. On error the toast
        // appears and the view is reloaded through loadAvatar with a null path.
        AutoLoginCall<Response<Object>> call = Services.userService.updateUserInfo(updateBean);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                mAvatarImageView.setImageBitmap(BitmapFactory.decodeFile(avatarFilePath));
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
                NbzGlide.with(PersonalInfoActivity.this).loadAvatar(null).centerCrop().into(mAvatarImageView);
            }

        });
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        // Lets SelectPhotoUtils start its picker screens from this activity, so their results come
        // back to onActivityResult above.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSelectPhotoUtil.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSelectPhotoUtil.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, whether or not anything was changed.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
