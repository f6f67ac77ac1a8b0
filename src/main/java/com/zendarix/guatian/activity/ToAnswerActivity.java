/*
 * Composes either an answer to a question or a reply to an answer, depending on whether an answer
 * id came in the intent. Each picked photo becomes an UploadBean that starts uploading at once and
 * redraws the grid as its state changes. toAnswer refuses to post until the text is non-empty and
 * the upload check passes. It then builds an Answer with the text, uploaded file names and tokens,
 * region and visibility. On success it returns to the question detail screen and closes; onDestroy
 * clears the uploads and the input controller.
 */
package com.zendarix.guatian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.ImageGridAdapter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.manager.upload.UploadBeanUtil;
import com.zendarix.guatian.manager.upload.UploadState;
import com.zendarix.guatian.manager.upload.inter.OnUpLoadStateListener;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.SelectPhotoUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.utils.controller.InputMethodBaseController;
import com.zendarix.guatian.utils.controller.InputMethodController;
import com.zendarix.guatian.widget.KeyBoardFrameLayout;
import com.zendarix.guatian.widget.KeyboardView;
import com.zendarix.guatian.widget.NestGridView;
import com.zendarix.guatian.widget.PasteFormatEditText;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.UploadResult;
import zenvavik.bean.post.Answer;
import zenvavik.service.Services;

/**
 * 回答问题 / 回复回答：文字、图片、地点、是否公开，发表后回到详情页刷新回答列表。
 */
public class ToAnswerActivity extends BaseFragmentActivity implements SelectPhotoUtils.PhotoInter {
    private static final String EXTRA_QUESTION_ID = "questionId";
    private static final String EXTRA_QUESTION_TYPE = "questionType";
    private static final String EXTRA_ANSWER_ID = "answerId";
    private static final String EXTRA_HINT = "hint";
    /**
     * Request code used for the address picker started by toLocation.
     */
    private static final int REQUEST_ADDRESS = 0x37;

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.answer_content_et) PasteFormatEditText mContentEt;
    @BindView(R.id.answer_images_gv) NestGridView mImagesGv;
    @BindView(R.id.answer_location_ll) LinearLayout mLocationLl;
    @BindView(R.id.answer_location_tv) TextView mLocationTv;
    @BindView(R.id.answer_visible_rl) RelativeLayout mVisibleRl;
    @BindView(R.id.answer_visible_iv) ImageView mVisibleIv;
    @BindView(R.id.keyboard_root) KeyBoardFrameLayout mKeyBoardFrameLayout;
    @BindView(R.id.keyboard_contentContainerLl) LinearLayout mAnswerLl;
    @BindView(R.id.keyboard_keyBoardView) KeyboardView mKeyboardView;
    @BindView(R.id.answer_back) View mAnswerBack;
    @BindView(R.id.answer_white) View mAnswerWhiteBack;

    /**
     * -1 means absent. A reply has mAnswerId set and mQuestionId left at -1; an answer is the
     * reverse.
     */
    private long mQuestionId = -1;
    private long mAnswerId = -1;
    /**
     * Starts as public; toVisible flips it, and it is sent with every post.
     */
    private boolean mVisible = true;
    /**
     * Region code for the text in mLocationTv, refreshed from the user's stored location on every
     * resume; when empty, the current location code is used instead.
     */
    private String mAddressCode;
    /**
     * The same list is passed to the grid adapter, which displays it; this activity appends picked
     * photos and clears the list in onDestroy.
     */
    private ArrayList<UploadBean> mUploadBeans = new ArrayList<>();
    private ImageGridAdapter mImageGridAdapter;
    private SelectPhotoUtils mSelectPhotoUtil;
    private InputMethodController mInputMethodController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_answer);
        ButterKnife.bind(this);

        mQuestionId = getIntent().getLongExtra(EXTRA_QUESTION_ID, -1);
        mAnswerId = getIntent().getLongExtra(EXTRA_ANSWER_ID, -1);
        String hint = getIntent().getStringExtra(EXTRA_HINT);
        // A missing or empty hint falls back to the default answer hint.
        mContentEt.setHint(TextUtils.isEmpty(hint) ? getString(R.string.submit_answer_hint) : hint);
        // 回复只有文字
        mImagesGv.setVisibility(mAnswerId == -1 ? View.VISIBLE : View.GONE);
        // The visibility switch is hidden for replies as well, though mVisible is still sent with
        // every post.
        mVisibleRl.setVisibility(mAnswerId == -1 ? View.VISIBLE : View.GONE);
        mVisibleIv.setSelected(mVisible);

        // Sets up the keyboard for emoji-only input inside the keyboard frame layout.
        mInputMethodController = InputMethodBaseController.initOnlyEmojiInput(this, mKeyBoardFrameLayout);
        mSelectPhotoUtil = new SelectPhotoUtils(this, this);
        mSelectPhotoUtil.setChooseImageMode(ChooseImageActivityV2.MODE_TYPE.MULTIPLE);
        try {
            mImageGridAdapter = new ImageGridAdapter(mUploadBeans, mImagesGv, mSelectPhotoUtil, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mImagesGv.setAdapter(mImageGridAdapter);
        // 点击半透明背景关闭
        mAnswerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a location changed while this screen was in the
        // background shows up when it returns.
        mLocationTv.setText(UserUtils.getUserLocation(this));
        mAddressCode = UserUtils.getUserLocationCode();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the base pause; the null check covers a missing
        // controller.
        if (mInputMethodController != null) mInputMethodController.hideKeyBoard(mContentEt);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the photo helper first, then passed to the base handling.
        mSelectPhotoUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the address picker preselected with the chosen region code, or with the current
     * location code when none is set.
     */
    void toLocation() {
        Intent i = new Intent(this, AddressActivity.class);
        i.putExtra("LocationCode", TextUtils.isEmpty(mAddressCode)
                ? DataCenter.getInstance().getCurrentLocationCode() : mAddressCode);
        startActivityForResult(i, REQUEST_ADDRESS);
    }

    /**
     * Flips visibility and mirrors it in the icon's selected state.
     */
    void toVisible() {
        mVisible = !mVisible;
        mVisibleIv.setSelected(mVisible);
    }

    void toAnswer() {
        String content = mContentEt.getText().toString().trim();
        // The trimmed text must not be empty, so input made only of whitespace is rejected.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(R.string.answer_not_empty);
            return;
        }
        // Checked against the whole upload list; posting is refused while isAllUploaded reports
        // false.
        if (!UploadBeanUtil.isAllUploaded(mUploadBeans)) {
            ToastUtils.showShortToast(R.string.all_pictures_no_upload_success);
            return;
        }
        Answer answer = new Answer();
        answer.setDescription(content);
        // A reply sets only the parent answer id, and an answer sets only the question id.
        if (mAnswerId != -1) {
            answer.setParentId(mAnswerId);
        } else {
            answer.setQuestionId(mQuestionId);
        }
        // File names and tokens come from the same list; for a reply the grid is hidden, so the
        // list normally stays empty.
        answer.setPictures(UploadBeanUtil.getFileName(mUploadBeans));
        answer.setPictureFileTokens(UploadBeanUtil.getFileToken(mUploadBeans));
        answer.setRegionCode(TextUtils.isEmpty(mAddressCode)
                ? DataCenter.getInstance().getCurrentLocationCode() : mAddressCode);
        // The region name is taken from the label's text, so it matches what the user saw.
        answer.setRegionFullName(mLocationTv.getText().toString());
        answer.setVisible(mVisible);

        // The progress dialog is dismissed on both success and error.
        final Dialog progressDialog = DialogUtils.showCancelableProgressDialog(this, null);
        Services.questionService.answerQuestion(answer).enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                progressDialog.dismiss();
                // 回到已打开的详情页，onNewIntent 会重新加载回答
                Intent intent = new Intent(ToAnswerActivity.this, CommunicationDetailsActivity.class);
                // CLEAR_TOP closes everything above an existing detail screen, and SINGLE_TOP
                // delivers this intent to that screen instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                progressDialog.dismiss();
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    @Override
    public void onPhotoHandlerComplete(List<String> photosPath) {
        // Each path becomes an UploadBean whose uploader is assigned before the bean joins the
        // list; the listener stores every state and result on the bean and redraws the grid.
        for (String path : photosPath) {
            final UploadBean uploadBean = new UploadBean(path);
            UploadBeanUtil.allocateUploader(uploadBean, new OnUpLoadStateListener<UploadResult>() {
                @Override
                public void OnUpLoad(UploadState uploadState, UploadResult uploadResult) {
                    uploadBean.setState(uploadState);
                    uploadBean.setUploadResult(uploadResult);
                    mImageGridAdapter.notifyDataSetChanged();
                }
            });
            mUploadBeans.add(uploadBean);
        }
        // One redraw after all new entries are added, so new thumbnails appear before any upload
        // reports back.
        mImageGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        // Lets the photo helper start its pickers from this activity, so their results arrive in
        // this activity's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Upload entries are cleared after the base teardown, and then the input controller is
        // released if it exists.
        UploadBeanUtil.clearUpdateBeans(mUploadBeans);
        if (mInputMethodController != null) mInputMethodController.onDestroy();
    }

    /**
     * Opens in answer mode; no answer id is put, so mAnswerId stays -1 and the default hint is
     * used.
     */
    public static void launcherOfAnswerToQuestion(Context context, long questionId, int questionType) {
        Intent intent = new Intent(context, ToAnswerActivity.class);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        intent.putExtra(EXTRA_QUESTION_TYPE, questionType);
        context.startActivity(intent);
    }

    /**
     * Opens in reply mode; no question id is put, so mQuestionId stays -1, and a non-empty hint
     * replaces the default.
     */
    public static void launcherOfReplyToAnswer(Context context, long answerId, String hint) {
        Intent intent = new Intent(context, ToAnswerActivity.class);
        intent.putExtra(EXTRA_ANSWER_ID, answerId);
        intent.putExtra(EXTRA_HINT, hint);
        context.startActivity(intent);
    }
}
