/*
 * Shows the recognition screen for one photo. The image is either a gallery path, decoded with
 * Glide, or a camera bitmap taken from DataHolder, and it is handed to the presenter together with
 * its source and direction. The presenter then drives the screen through the view callbacks: step
 * messages show a spinner, failure shows a message, and results add name labels either onto the
 * picture or into a list. When the camera bitmap is wider than it is tall, it is turned 90
 * degrees, and each callback turns its overlays with zero-duration animators so they line up.
 * mIsDestory stops late callbacks from touching views after onDestroy. mFlowerId, set by the
 * results or by setShareTargetId, drives sharing. setPresenter must be called before onCreateView.
 */
package com.zendarix.guatian.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.WebActivity;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.adapter.CloudIdentificationAdapter;
import com.zendarix.guatian.data.DataHolder;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.discernment.DiscernContract;
import com.zendarix.guatian.utils.BlurTransformation;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.PixAndDpUtil;
import com.zendarix.guatian.utils.RequestUtil;
import com.zendarix.guatian.utils.ScreenShot;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.utils.WidgetController;
import com.fenmenix.umsocialize.ShareInfo;

import common.tool.SystemTools;
import common.ui.widget.spinkit.SpinKitView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.UploadResult;
import zenvavik.service.Services;

import retrofit.Callback;
import retrofit.Retrofit;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

/**
 * 过程界面
 */
public class CloudResultFragment extends Fragment implements DiscernContract.View, View.OnClickListener {
    private static final String TAG = "CloudResultFragment-->{}";

    @BindView(R.id.discern_fail)
    TextView mDiscernFail;

    @BindView(R.id.discern_fail_layout)
    FrameLayout mDiscernFailLayout;

    @BindView(R.id.msgView)
    FrameLayout mMsgView;

    @BindView(R.id.result_layout)
    LinearLayout resultLayout;

    @BindView(R.id.cloud_result_layout)
    RelativeLayout cloudResultLayout;

    @BindView(R.id.showStep)
    TextView mStepView;

    @BindView(R.id.fd_loadingView)
    SpinKitView mLoadingView;

    @BindView(R.id.src_result)
    ImageView srcResult;

    @BindView(R.id.share)
    ImageView share;

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.back_iv_two)
    ImageView backIvTwo;

    /**
     * Set at the start of onDestroy. The presenter callbacks return at once when it is true, so
     * they never reach views that have been unbound.
     */
    private boolean mIsDestory = false;

    private Unbinder mUnbinder;
    private Bitmap mBitmap;
    private DiscernContract.Presenter mPresenter;
    BlurTransformation mBlurTransformation;
    private String mCropPath;
    private Bitmap mSrcBitmap;
    /**
     * imageSource and targetDirection come from DataHolder and are passed straight to the
     * presenter. top, left, width and height are captured in showResponseInfo as the frame that
     * category-1 labels are placed into.
     */
    private int top, left, width, height, imageSource, targetDirection;
    private String cropUrl, srcPath, mGalleryPath;
    private ScreenShot screenShot;       //截屏
    private int mSpace;

    CloudIdentificationAdapter mAdapter;

    private UploadResult mUploadResult = new UploadResult();
    private List<Question> mDatas = new ArrayList<>();

    private boolean isTouchEnabled = false;// 触摸开关

    public static CloudResultFragment newInstance() {
        return new CloudResultFragment();
    }

    /**
     * Stays null until results arrive or setShareTargetId is called. shareMenu does nothing while
     * it is null.
     */
    private String mFlowerId;

    private Display display;

    public CloudResultFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a restored instance the presenter must already be set. If it is not, the activity
        // finishes and no view is returned. Otherwise the presenter restores its state before the
        // layout is built.
        if (savedInstanceState != null) {
            if (null == mPresenter) {
                getActivity().finish();
                return null;
            }
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }

        View view = inflater.inflate(R.layout.fragment_cloud_result, container, false);
        // Binding has to come before initView, which uses srcResult, share and the back buttons.
        mUnbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        mSpace = (int) getResources().getDimension(R.dimen.identification_list_padding);

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        display = manager.getDefaultDisplay();

        // Both keys must be stored in DataHolder as Integer values before this screen opens,
        // because the casts unbox them.
        imageSource = (int) DataHolder.getInstance().retrieve("ImageSource");
        targetDirection = (int) DataHolder.getInstance().retrieve("targetDirection");

        mBlurTransformation = new BlurTransformation(getActivity(), 10);
        int spaceScreen = (SystemTools.getScreen(MainApplication.getInstance()).width() - mSpace * 3) / 2;

        screenShot = new ScreenShot(getContext(), share);


        if (imageSource == 3) {      // 来自相册
            mGalleryPath = (String) DataHolder.getInstance().retrieve("GalleryPath");
            // Glide decodes the gallery image asynchronously, so the presenter only receives the
            // bitmap in onResourceReady. If decoding fails, a toast is shown and the screen
            // closes.
            Glide.with(getContext()).load(mGalleryPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    srcResult.setImageBitmap(resource);
                    mPresenter.getPhotoInfo(resource, imageSource, targetDirection);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ToastUtils.showToast(R.string.pic_analysis_fail);
                    getActivity().finish();
                }
            });

        } else {        //来自相机
            mSrcBitmap = (Bitmap) DataHolder.getInstance().retrieve("SrcBitmap");
            if (mSrcBitmap != null) {
                // Turns a landscape shot upright, so a 4000x3000 bitmap is shown and analysed as
                // 3000x4000. rotateBitmap recycles the source bitmap whenever it creates a new
                // one.
                if (mSrcBitmap.getWidth() > mSrcBitmap.getHeight()){        // 宽 > 高
                    Bitmap bitmap = rotateBitmap(mSrcBitmap, 90);
                    srcResult.setImageBitmap(bitmap);
                    mPresenter.getPhotoInfo(bitmap, imageSource, targetDirection);

                    backIv.setVisibility(View.GONE);

                    // A zero duration applies the rotation at once. The second back button, turned
                    // 90 degrees, takes the place of the first one to match the rotated picture.
                    ObjectAnimator backRotation = ObjectAnimator.ofFloat(backIvTwo, "rotation", 90f);
                    backRotation.setDuration(0);
                    backRotation.start();

                    backIvTwo.setVisibility(View.VISIBLE);
                }else {
                    srcResult.setImageBitmap(mSrcBitmap);
                    mPresenter.getPhotoInfo(mSrcBitmap, imageSource, targetDirection);
                }
            } else {
                ToastUtils.showToast(R.string.pic_analysis_fail);
                getActivity().finish();
            }
        }
    }

    @Override
    public void showDiscernStep(String stepMsg) {
        if (mIsDestory) return;

        // Uses the same width-against-height test as initView, so the message and failure layers
        // turn with the picture. The target is an absolute 90 degrees, so repeated step messages
        // do not add further rotation.
        if (mSrcBitmap != null && mSrcBitmap.getWidth() > mSrcBitmap.getHeight()){        // 宽 > 高

            ObjectAnimator failRotation = ObjectAnimator.ofFloat(mDiscernFailLayout, "rotation", 90f);
            ObjectAnimator msgRotation = ObjectAnimator.ofFloat(mMsgView, "rotation", 90f);

            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(failRotation, msgRotation);

            animSet.setDuration(0);
            animSet.start();
        }

        // Step state: the failure layer is hidden, and the spinner and message are shown.
        mDiscernFailLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mMsgView.setVisibility(View.VISIBLE);//识别步骤
        mStepView.setVisibility(View.VISIBLE);
        mStepView.setText(stepMsg);
    }

    @Override
    public void showUnknownUI(String msg) {
        if (mIsDestory) return;
        // Failure state: the share button is hidden along with the spinner and step text.
        share.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mStepView.setVisibility(View.GONE);
        mDiscernFailLayout.setVisibility(View.VISIBLE);
        mDiscernFail.setText(msg);
    }

    @OnClick(R.id.back_iv)
    void back(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.back_iv_two)
    void backTwo(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.share)
    void shareMenu(){
        // A logged-out user is sent to the login screen instead of the share panel.
        if (!DataCenter.getInstance().isLogin()) {
            MobileLoginActivity.launch(getContext());
            return;
        }
        if (mFlowerId != null) {
            String title = getString(R.string.share_app);
            String params = "";
            if (AccountCenter.getInstance().getUserDetailInfo() != null) {
                // The nickname is URL-encoded but the avatar is appended as it is. For example, id
                // 42 with nickname "a b" gives TARGET_FLOWERS + "42&nickname=a%20b&avatar="
                // followed by the avatar. Without user details the URL ends at the id.
                params = "&nickname=" + Uri.encode(AccountCenter.getInstance().getUserDetailInfo().getNickname()) + "&avatar=" + AccountCenter.getInstance().getUserDetailInfo().getAvatar();
            }
            String targetUrl = ShareInfo.TARGET_FLOWERS + mFlowerId + params;
            DialogUtils.showSharePanel(getActivity(), new ShareInfo(title, targetUrl));

        }
    }


    @Override
    public void showTakePicUI() {//重新拍照
        mCropPath = null;
    }

    @Override
    public void showCropUI(Intent intent, int requestCode) {          // 裁切
        // Checking resolveActivity first means an intent that no installed app handles produces a
        // toast instead of an exception. The crop is started from the activity, so its result goes
        // to the activity.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getActivity().startActivityForResult(intent, requestCode);
        } else {
            showErrorToast(getString(R.string.discern_can_not_open_photo_shear_plate));
        }
    }

    private void showErrorToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showFrameView(String path) {      // 展示拍照后的图片

        if (path != null) {
            // Below API 17 only the black placeholder is shown, never the blurred photo.
            if (Build.VERSION.SDK_INT < 17) {
                Glide.with(getContext()).load(R.drawable.ifc_black).into(srcResult);
            } else {
                Glide.with(getContext())
                        .load(path)
                        .placeholder(R.drawable.ifc_black)
                        .error(R.drawable.ifc_black)
                        .transform(mBlurTransformation)
                        .into(srcResult);
            }
            // A null path leaves both the image and mCropPath unchanged.
            mCropPath = path;
        }
    }

    @Override
    public void showResponseInfo(final List<CloudInfo> cloudInfoList, UploadResult uploadResult, Long id) {//显示内容
        if (mIsDestory) {
            return;
        }
        // For a landscape source, the result list is moved up 400dp and turned 90 degrees, and the
        // label layer over the picture is turned to match.
        if (mSrcBitmap != null && mSrcBitmap.getWidth() > mSrcBitmap.getHeight()){        // 宽 > 高

            ObjectAnimator resultMove = ObjectAnimator.ofFloat(resultLayout, "translationY", PixAndDpUtil.dp2px(-400, getActivity()));
            ObjectAnimator resultRotation = ObjectAnimator.ofFloat(resultLayout, "rotation", 90f);
            ObjectAnimator cloudRotation = ObjectAnimator.ofFloat(cloudResultLayout, "rotation", 90f);

            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(resultMove, resultRotation, cloudRotation);

            animSet.setDuration(0);
            animSet.start();

        }

        mMsgView.setVisibility(View.GONE);
        mDiscernFailLayout.setVisibility(View.GONE);

        // The drawable's bounds give the image size, and the view's position in its parent gives
        // the offset. Category-1 positions are fractions of this frame.
        width = srcResult.getDrawable().getBounds().width();
        height = srcResult.getDrawable().getBounds().height();
        left = srcResult.getLeft();
        top = srcResult.getTop();

        // Overwrites any id that setShareTargetId stored earlier. For example, 1024L becomes
        // "1024".
        mFlowerId = String.valueOf(id);

        for (int i = 0; i < cloudInfoList.size(); i++) {
            final CloudInfo info = cloudInfoList.get(i);
            View view = null;
            // The label's position is width * posX + left and height * posY + top. For example,
            // width 1000, posX 0.25 and left 20 give x = 270, and height 800, posY 0.5 and top 40
            // give y = 440.
            if (info.getCategory() == 1){     // 类别1，标注在图片上

                // 名称
                view = View.inflate(getContext(), R.layout.cloud_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.cloud_name);

                // The score is rounded half-up to a whole percent, so 87.5 shows as 88 and 87.4 as
                // 87.
                BigDecimal bd = new BigDecimal(info.getScore()).setScale(0, BigDecimal.ROUND_HALF_UP);

                textView.setText(info.getName() + "(可信度" + (Integer.parseInt(bd.toString())) + "%)");

                cloudResultLayout.addView(view);
                WidgetController.setLayout(view, (int) (width * info.getPosX() + left), (int) (height * info.getPosY()) + top);
            } else if (info.getCategory() == 3){    // 类别3

                // 名称
                view = View.inflate(getContext(), R.layout.cloud_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.cloud_name);

                BigDecimal bd = new BigDecimal(info.getScore()).setScale(0, BigDecimal.ROUND_HALF_UP);

                textView.setText(info.getName() + "(可信度" + (Integer.parseInt(bd.toString())) + "%)");

                // Categories 2 and 3 use the same label text as category 1, but are added to the
                // result list instead of being placed on the picture.
                resultLayout.addView(view);
            } else if (info.getCategory() == 2){      // 类别2

                // 名称
                view = View.inflate(getContext(), R.layout.cloud_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.cloud_name);

                BigDecimal bd = new BigDecimal(info.getScore()).setScale(0, BigDecimal.ROUND_HALF_UP);

                textView.setText(info.getName() + "(可信度" + (Integer.parseInt(bd.toString())) + "%)");

                resultLayout.addView(view);
            } else {                                                    // 其他类别

                // 名称
                view = View.inflate(getContext(), R.layout.cloud_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.cloud_name);

                // Labels in any other category show only the name, with no score.
                textView.setText(info.getName());

                resultLayout.addView(view);
            }

            // Only labels placed on the image are clickable. A click fetches a description page
            // for the name and opens it in WebActivity. A failed request, or an answer without a
            // body (a status other than success), is ignored, so nothing opens.
            if (info.getCategory() == 1){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AutoLoginCall<Response<Object>> call = Services.weatherService.getWebViewHtml(BusinessConstants.HOST + "/rest/classify/desc?name=" + info.getName());
                        call.enqueue(new Callback<Response<Object>>() {
                            @Override
                            public void onResponse(final retrofit.Response<Response<Object>> response, Retrofit retrofit) {
                                // Appending "" turns the payload into its string form, and that
                                // string is passed on as the HTML content.
                                if (response.body() != null) WebActivity.launchWithHtml(getActivity(), response.body().getPayload() + "", info.getName());
                            }

                            @Override
                            public void onFailure(Throwable t) {
                            }
                        });
                    }
                });
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result delivered here is forwarded to screenShot together with this
        // fragment.
        screenShot.result(requestCode, resultCode, data,"tianyan",this);
    }

    private void refreshQuestionsTop(CloudInfo info){

        // Requests the questions for this name. On success the list replaces mDatas and mAdapter
        // is told the data changed. Errors leave the list as it was.
        RequestUtil.getQuestionsOfTopic(info.getName(), new ListenerCallback<Response<Page<Question>>>() {
            @Override
            public void onResponse(Response<Page<Question>> response) {
                if (null != mDatas) {
                    mDatas.clear();
                }
                List<Question> list = response.getPayload().getList();
                mDatas.addAll(list);

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    @Override
    public void setShareTargetId(String shareTargetId) {
        // A later showResponseInfo replaces this value with the result id.
        mFlowerId = shareTargetId;
    }

    @Override
    public void showHelperMessage(String msg) {

    }

    @Override
    public void setPresenter(DiscernContract.Presenter presenter) {
        // Must happen before onCreateView, because both the restore path and initView call the
        // presenter.
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before anything is released, so any presenter callback from now on
        // returns early.
        mIsDestory = true;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mBlurTransformation != null) {
            mBlurTransformation.destroy();
            mBlurTransformation = null;
        }

        if (null != mBitmap) {
            mBitmap.recycle();
            mBitmap = null;
        }

        // Recycling the camera bitmap taken from DataHolder makes it unusable for anyone else
        // still holding that same object.
        if (null != mSrcBitmap) {
            mSrcBitmap.recycle();
            mSrcBitmap = null;
        }

        // screenShot is made in initView, which a rebuilt screen without a presenter never reaches.
        if (screenShot != null) screenShot.recycle();
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's left icon is handled, and it acts as the back key.
        switch (v.getId()) {
            case R.id.title_left_iv:
                getActivity().onBackPressed();
                break;
        }
    }


    /**
     * When no user is logged in, a login prompt is shown and a login intent is built with the
     * login-type extra. When a user is logged in, nothing happens.
     */
    public void launchDecorPublic() {
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(getActivity().getString(R.string.please_login));
            Intent intent = new Intent(getContext(), MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
        }
    }

    /**
     * 旋转图片
     */
    private Bitmap rotateBitmap(Bitmap origin, float degrees) {
        // A null input gives a null result.
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can return the source object itself when nothing changes. In that case the
        // source must not be recycled, because it is also the result. A 90-degree turn always
        // produces a new bitmap, so the original is recycled.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }
}
