/*
 * Lets the user write a question, attach an image and publish both with a location. Images chosen
 * through SelectPhotoUtils are wrapped in UploadBeans, which start uploading as soon as they are
 * added, and are shown in the grid by ImageGridAdapter; every upload callback refreshes the grid.
 * publishQuestion validates the text and the uploads, builds a QuestionPublish and enqueues it. On
 * success the draft cache is cleared, the images are handed to the bound LargeImageService and the
 * screen closes. Otherwise onDestroy saves the text and images to PublishCache unless the user
 * confirmed abandoning, and readDraft loads them again on the next visit.
 */
package com.zendarix.guatian.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.ImageGridAdapter;
import com.zendarix.guatian.bean.CopyFileBean;
import com.zendarix.guatian.data.cache.PublishCache;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.events.PublishEvent;
import com.zendarix.guatian.manager.NetWorkCallManager;
import com.zendarix.guatian.manager.ServiceTimerManager;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.manager.upload.UploadBeanUtil;
import com.zendarix.guatian.manager.upload.UploadState;
import com.zendarix.guatian.manager.upload.inter.OnUpLoadStateListener;
import com.zendarix.guatian.service.LargeImageService;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.FileUtils;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.SelectPhotoUtils;
import com.zendarix.guatian.utils.SharedUtils;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.UploadResult;
import zenvavik.bean.post.QuestionPublish;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 功能描述  发表问题界面
 */
public class PublishActivity extends TitledActivity implements SelectPhotoUtils.PhotoInter {

    public static final String TAG = PublishActivity.class.getName();
    /**
     * Request code for the address picker started in toLocation.
     */
    private static final int REQUEST_ADDRESS = 0x36;
    public static final String TYPE_2 = TAG + ".type";
    @BindView(R.id.publish_location_tv) TextView mPublishLocationTv;
    @BindView(R.id.publish_images_gv) NestGridView mPublishImagesGv;

    @BindView(R.id.publish_content_et) PasteFormatEditText mPublishContentEt;
    @BindView(R.id.keyboard_keyBoardView) KeyboardView mKeyboardView;
    @BindView(R.id.publish_location_ll) LinearLayout mPublishLocationLl;
    @BindView(R.id.keyboard_root) KeyBoardFrameLayout mKeyBoardFrameLayout;
    private ImageGridAdapter mImageGridAdapter;
    private ArrayList<UploadBean> mUploadBeans;
    private String mDefaultContentStr;
    private SelectPhotoUtils mSelectPhotoUtil;
    private String mAddressCode;
    /**
     * Bundle keys for the image list, the chosen region code and the photo picker state across
     * activity recreation.
     */
    private static final String SAVE_STATE_UPLOAD_BEANS = TAG + ".uploadBeans";
    private static final String SAVE_STATE_ADDRESS_CODE = TAG + ".addressCode";
    private static final String SAVE_STATE_SELECT_PHOTO_UTIL = TAG + ".selectPhotoUtil";
    /**
     * Sent as the question type; defaults to 1 and is set to 1 whenever photos are added.
     */
    private int shareType;
    private InputMethodController mInputMethodController;
    private NetWorkCallManager mNetWorkCallManager;
    private boolean mKeepDraft = true;//发布成功或放弃编辑后不留草稿

    private CityInfo cityInfo;
    private LargeImageService.FileBinder mBinder;
    /**
     * mBinder stays null until the service connects, so copyLargeImage does nothing before that.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (LargeImageService.FileBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        // The list must exist before initUIByType and readDraft, which both fill it through
        // reUploadImage.
        mUploadBeans = new ArrayList<>();

        cityInfo = SharedUtils.getCity();

        // initUIByType runs before readDraft: when an UploadBean extra is present it clears the
        // draft cache, so the passed image wins and no old draft is loaded.
        initUIByType(getIntent());
        mInputMethodController =
            InputMethodBaseController.initOnlyEmojiInput(this, mKeyBoardFrameLayout);
        // A tap outside the input area closes whichever is open: the system input method first,
        // otherwise the emoji keyboard panel.
        mKeyBoardFrameLayout.setHideOutSideOfKeyBoard(true, new KeyBoardFrameLayout.OnHideListener() {
            @Override public void onHide() {
                if (mInputMethodController != null && mInputMethodController.isInputMethodShowed()){
                    mInputMethodController.hideKeyBoard(mKeyBoardFrameLayout);
                }else if (mKeyboardView.isShowKeyBoard()){
                    InputMethodBaseController.adjustDisplayOfKeyBoard(mKeyBoardFrameLayout,
                        mKeyboardView.getKeyBoardHeight(), mKeyboardView.getBarHeight(), false);
                    mKeyboardView.showEmojiIv(false);
                    mKeyboardView.toggleKeyBoard(0, false);
                }
            }
        });

        mSelectPhotoUtil = new SelectPhotoUtils(this, this);
        mSelectPhotoUtil.setChooseImageMode(ChooseImageActivityV2.MODE_TYPE.MULTIPLE);
        // An exception from the adapter constructor is only printed.
        try {
            mImageGridAdapter = new ImageGridAdapter(mUploadBeans, mPublishImagesGv, mSelectPhotoUtil,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPublishImagesGv.setAdapter(mImageGridAdapter);
        mNetWorkCallManager = new NetWorkCallManager();

        Intent intent = new Intent(this, LargeImageService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binder it returns is used after a
        // successful publish.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        // Runs last, after the adapter exists, so the draft's upload callbacks have a grid to
        // refresh.
        readDraft();
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // onRestoreInstanceState runs after onCreate, so a non-empty saved list replaces anything
        // readDraft loaded; reUploadImage clears the list first.
        ArrayList<UploadBean> uploadBeans = savedInstanceState.getParcelableArrayList(SAVE_STATE_UPLOAD_BEANS);
        mAddressCode = savedInstanceState.getString(SAVE_STATE_ADDRESS_CODE);
        mSelectPhotoUtil.restoreState(savedInstanceState.getParcelable(SAVE_STATE_SELECT_PHOTO_UTIL));
        reUploadImage(uploadBeans);
    }

    public void readDraft(){
        PublishCache.QuestionData data = (PublishCache.QuestionData) PublishCache.getCache(PublishCache.TYPE.QUESTION);
        if (data != null){
            mPublishContentEt.setText(data.text);
            // Places the cursor after the restored text.
            mPublishContentEt.setSelection(data.text.length());
            reUploadImage(data.uploadBeans);
        }
    }

    /**
     * Replaces the current images with the given ones and restarts their uploads; a null or empty
     * list is ignored and the current images are kept. Each bean's failed state is reset before a
     * new uploader is attached, and the listener writes state and result back into that bean and
     * redraws the grid.
     */
    private void reUploadImage(ArrayList<UploadBean> uploadBeans) {
        if (uploadBeans != null && !uploadBeans.isEmpty()){
            mUploadBeans.clear();
            mUploadBeans.addAll(uploadBeans);
            for (int i = 0; i < mUploadBeans.size(); i++) {
                final UploadBean uploadBean = mUploadBeans.get(i);
                UploadBeanUtil.resetUploaderFail(uploadBean);
                UploadBeanUtil.allocateUploader(uploadBean, new OnUpLoadStateListener<UploadResult>() {
                    @Override public void OnUpLoad(UploadState uploadState, UploadResult uploadResult) {
                        uploadBean.setState(uploadState);
                        uploadBean.setUploadResult(uploadResult);
                        mImageGridAdapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The whole list, upload states and results included, goes into the Bundle so
        // onRestoreInstanceState can restart the uploads.
        outState.putParcelableArrayList(SAVE_STATE_UPLOAD_BEANS, mUploadBeans);
        outState.putString(SAVE_STATE_ADDRESS_CODE, mAddressCode);
        if (mSelectPhotoUtil != null) {
            outState.putParcelable(SAVE_STATE_SELECT_PHOTO_UTIL, mSelectPhotoUtil.saveState());
        }
    }

    private void initUIByType(Intent intent) {
        // Set only by launcherPublish(Context, UploadBean) and launcherOfGuatian; the no-argument
        // launcher leaves it null.
        UploadBean uploadBean = intent.getParcelableExtra("UploadBean");
        if (uploadBean != null){
            PublishCache.clearCache(PublishCache.TYPE.QUESTION);
            reUploadImage(new ArrayList<>(Arrays.asList(uploadBean)));
        }

        // Defaults to 1 when the caller sent no "shareType" extra.
        shareType = intent.getIntExtra("shareType",1);
            mDefaultContentStr = intent.getStringExtra("DefaultContent");
            setTitle(R.string.publish_flower_recorder);
            getTitleBarRightTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_medium_large));
            getTitleBarRightTv().setText(getResources().getString(R.string.publication));
            mPublishContentEt.setHint(getString(R.string.submit_answer_hint));



        // A saved draft loaded later by readDraft replaces this text, which happens only when no
        // UploadBean extra cleared the cache.
        if (!TextUtils.isEmpty(mDefaultContentStr)) {
            mPublishContentEt.setText(mDefaultContentStr);
            mPublishContentEt.setSelection(mDefaultContentStr.length());
        }
    }

    @Override public void onLeftClick() {
        onBackPressed();
    }

    @Override public void onBackPressed() {
        finishSave();
    }

    /**
     * Closes at once when the trimmed text is empty and no image was added; otherwise it asks
     * first. Confirming sets mKeepDraft to false so onDestroy discards the content, and the
     * dialog's other button has no listener, so the screen stays open.
     */
    private void finishSave() {
        String content = mPublishContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content) && mUploadBeans.isEmpty()) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.prompt),
                getString(R.string.whether_abandon_editing), null, new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        mKeepDraft = false;
                        finish();
                    }
                });
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Read again on every resume, so a location changed while this screen was hidden shows up
        // when it comes back; this also overwrites a restored mAddressCode.
        mPublishLocationTv.setText(UserUtils.getUserLocation(this));
        mAddressCode = UserUtils.getUserLocationCode();
    }

    @Override
    public void onPause() {
        // Hides the input method before the activity leaves the foreground.
        if (mInputMethodController!=null)
            mInputMethodController.hideKeyBoard(mPublishContentEt);
        super.onPause();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the photo utility, which picks out its own request codes.
        mSelectPhotoUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.information_UseProtocol_ll) void toLocation() {
        Intent i = new Intent(this, AddressActivity.class);
        // With no region chosen yet, the picker starts from the city read in onCreate.
        if (TextUtils.isEmpty(mAddressCode))
        i.putExtra("LocationCode", cityInfo.getId());
        else
            i.putExtra("LocationCode", mAddressCode);

        startActivityForResult(i, REQUEST_ADDRESS);
    }

    /**
     * Each returned path becomes a new UploadBean whose upload starts right away; the bean is
     * added to the list and the grid redrawn before any upload callback arrives.
     */
    @Override public void onPhotoHandlerComplete(List<String> photosPath) {
        for (int i = 0; i < photosPath.size(); i++) {
            final UploadBean uploadBean = new UploadBean(photosPath.get(i));
            UploadBeanUtil.allocateUploader(uploadBean, new OnUpLoadStateListener<UploadResult>() {
                @Override public void OnUpLoad(UploadState uploadState, UploadResult uploadResult) {
                    uploadBean.setState(uploadState);
                    uploadBean.setUploadResult(uploadResult);
                    mImageGridAdapter.notifyDataSetChanged();
                }
            });
            mUploadBeans.add(uploadBean);
            mImageGridAdapter.notifyDataSetChanged();
            shareType=1;
        }
    }

    @Override public void onStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override public void onRightClick() {
        publishQuestion();
    }

    private static final String CALL_NAME_PUBLISH_QUESTION = "publishQuestion";

    /**
     * Checks run in this order: non-empty trimmed text, every image uploaded, an adapter count of
     * at most 2, and at least one image. For example, an adapter count of 3 is rejected with the
     * one-image toast, and a count of 2 passes on to the image check.
     */
    private void publishQuestion() {
        final String question = mPublishContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            ToastUtils.showShortToast(R.string.question_not_empty);
        } else if (!UploadBeanUtil.isAllUploaded(mUploadBeans)) {
            ToastUtils.showShortToast(R.string.all_pictures_no_upload_success);
        } else if (mImageGridAdapter.getCount() > 2) {
            ToastUtils.showShortToast("只能上传一张图片");
        }else if (mUploadBeans.size() == 0) {
            ToastUtils.showShortToast("请选择图片");
        }else {
            QuestionPublish questionPublish = new QuestionPublish();
            questionPublish.setDescription(question);
            questionPublish.setPictures(UploadBeanUtil.getFileName(mUploadBeans));//问题的图片
            questionPublish.setPictureFileTokens(UploadBeanUtil.getFileToken(mUploadBeans));//图片唯一性标记
            //定位到的地址（“”位置编号）
            questionPublish.setRegionCode(TextUtils.isEmpty(mAddressCode) ? DataCenter.getInstance()
                .getCurrentLocationCode() : mAddressCode);

                // The stored position is "longitude,latitude", e.g. "120.5,30.25" gives longitude
                // 120.5 and latitude 30.25; nothing is set when the string is empty.
                String longitudeLatitude = SharedUtils.getPosition();
                if (!TextUtils.isEmpty(longitudeLatitude)) {
                    String[] coordinates = longitudeLatitude.split(",");
                    questionPublish.setLongitude(Double.valueOf(coordinates[0]));
                    questionPublish.setLatitude(Double.valueOf(coordinates[1]));
                }
                CityInfo cityInfo = SharedUtils.getCity();
                // AddressActivity选的地点优先，未选时用定位城市
                questionPublish.setRegionCode(TextUtils.isEmpty(mAddressCode) ? cityInfo.getId() : mAddressCode);
                // A chosen region sends the label shown on screen; otherwise the stored address is
                // used.
                questionPublish.setRegionFullName(TextUtils.isEmpty(mAddressCode) ? SharedUtils.getAddress() : mPublishLocationTv.getText().toString());
                questionPublish.setType(shareType);

                AutoLoginCall<Response<String>> call =
                    Services.questionService.publishQuestion(questionPublish);
                // The call is enqueued first and then registered under CALL_NAME_PUBLISH_QUESTION,
                // so the progress dialog's cancel button can reach it through mNetWorkCallManager.
                sendRequest(call);
                mNetWorkCallManager.putCall(CALL_NAME_PUBLISH_QUESTION, call);

        }
    }

    private void sendRequest(AutoLoginCall<Response<String>> call) {
        // Tapping cancel in the dialog cancels every call registered with the manager.
        final Dialog progressDialog =
            DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mNetWorkCallManager != null) mNetWorkCallManager.cancel();
                }
            });
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override public void onErrorResponse(InvocationError error) {
                progressDialog.dismiss();
                // No error toast appears when the failure comes from the user's own cancel.
                if (!mNetWorkCallManager.isAllCanceled()) {
                    NetWorkErrorUtils.showToastOfNormalError(error);
                }
            }

            // On success the draft cache is cleared and mKeepDraft set to false before finish, so
            // onDestroy does not write the draft back. The images are handed to the service and a
            // PublishEvent(true) is posted to EventBus listeners.
            @Override public void onResponse(Response<String> response) {
                progressDialog.dismiss();
                changeQuestionAnswerRefreshTime();
                // Counts one more published question for the user.
                UserUtils.questionCount(1);
                PublishCache.clearCache(PublishCache.TYPE.QUESTION);
                mKeepDraft = false;
                copyLargeImage();
                EventBus.getDefault().post(new PublishEvent(true));
                finish();
            }
        });
    }

    /**
     * 功能描述：将问题回答的刷新时间清零
     */
    private void changeQuestionAnswerRefreshTime() {
        ServiceTimerManager.sQuestionAnswerTime = 0;
    }


    private void copyLargeImage(){
        // Does nothing when there are no images or the service has not connected yet.
        if (mUploadBeans != null && mUploadBeans.size() > 0 && mBinder != null){
            List<CopyFileBean> list = new ArrayList<>();
            for (UploadBean uploadBean : mUploadBeans) {
                UploadResult uploaded = uploadBean.getUploadResult();
                UploadResult uploadResult = new UploadResult();
                // The new result carries the local file path as its URL, plus the server token and
                // name when the upload produced a result.
                uploadResult.setUrl(uploadBean.getFilePath());
                if (uploaded != null) {
                    uploadResult.setFileToken(uploaded.getFileToken());
                    uploadResult.setFileName(uploaded.getFileName());
                }
                list.add(FileUtils.getCopyFileBean(uploadResult));

                // Each local file is deleted inside the loop, before startCopyLargeImages receives
                // the list.
                FileUtils.deleteFile(uploadBean.getFilePath());
            }
            mBinder.getService().startCopyLargeImages(list);
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // 未发布也未放弃的内容留作草稿，下次进入时readDraft读回
        if (mKeepDraft && (mPublishContentEt.getText().toString().trim().length() > 0 || !mUploadBeans.isEmpty())) {
            // The cache gets its own ArrayList because clearUpdateBeans runs on mUploadBeans right
            // after; the text is stored untrimmed.
            PublishCache.putCache(PublishCache.TYPE.QUESTION,
                new PublishCache.QuestionData(mPublishContentEt.getText().toString(), new ArrayList<>(mUploadBeans)));
        } else {
            PublishCache.clearCache(PublishCache.TYPE.QUESTION);
        }
        if (mUploadBeans!=null)
            UploadBeanUtil.clearUpdateBeans(mUploadBeans);
        // Drops Glide's in-memory image cache used by the grid.
        Glide.get(this).clearMemory();
        if (mServiceConnection != null){
            unbindService(mServiceConnection);
        }
        if (mInputMethodController != null){
            mInputMethodController.onDestroy();
        }
    }

    /**
     * Opens the screen with one image already attached; shareType falls back to 1.
     */
    public static void launcherPublish(Context context, UploadBean uploadBean) {
        Intent intent = new Intent();
        intent.setClass(context, PublishActivity.class);
        intent.putExtra("UploadBean",uploadBean);
        context.startActivity(intent);
    }
    /**
     * Opens the screen with an image, preset text and an explicit shareType.
     */
    public static void launcherOfGuatian(Context context, UploadBean uploadBean,String defaultContent, int shareType) {
        Intent intent = new Intent();
        intent.setClass(context, PublishActivity.class);
        intent.putExtra("shareType",shareType);
        intent.putExtra("UploadBean",uploadBean);
        intent.putExtra("DefaultContent",defaultContent);
        context.startActivity(intent);
    }

    /**
     * Opens an empty screen, so a saved draft, if there is one, is loaded.
     */
    public static void launcherPublish(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublishActivity.class);
        context.startActivity(intent);
    }
}
