/*
 * Fills the question header above the answer list and attaches its click handlers. setData stores
 * the Question in mQuestion, and the handlers read it when they fire, so they can be enabled once.
 * enableShopLinkListener differs: it reads mQuestion at once and replaces the text set by setData,
 * so it must run after setData. Photo taps open the viewer, a long press on the content copies it,
 * the top bar opens the asker's profile and the laud label votes.
 */
package com.zendarix.guatian.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.OtherPersonalInfoActivity;
import com.zendarix.guatian.activity.ShowPhotosAnimActivity;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.spannable.LinkTouchMovementMethod;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.NumFormatUtils;
import com.zendarix.guatian.utils.SpannableContentUtils;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.widget.PhotosWidget;
import com.zendarix.guatian.widget.deform.ImageViewInfo;
import com.zendarix.guatian.widget.deform.PhotoUtil;
import com.zendarix.guatian.widget.deform.PictureBeanUtil;
import com.zendarix.guatian.widget.label.PlantIdentificationView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.nest.User;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

/**
 * 问题详情的头部：提问者、时间、内容（含引用链接）、图片、鉴定标签、点赞、回答数和“回答”按钮。
 */
public class QuestionDetailViewHolder extends HFRecyclerView.HFViewHolder {

    private final Context mContext;
    private final View mTopView;
    private final ImageView mAvatarIv;
    private final TextView mNameTv;
    private final TextView mDateTv;
    private final TextView mContentTv;
    private final PhotosWidget mPhotosWidget;
    private final PlantIdentificationView mIdentificationView;
    private final TextView mRegionTv;
    private final TextView mLaudTv;
    private final TextView mAnswerCountTv;
    private final TextView mAnswerTv;
    private Question mQuestion;

    public QuestionDetailViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTopView = itemView.findViewById(R.id.question_detail_top);
        mAvatarIv = (ImageView) itemView.findViewById(R.id.question_detail_avatar);
        mNameTv = (TextView) itemView.findViewById(R.id.question_detail_name);
        mDateTv = (TextView) itemView.findViewById(R.id.question_detail_date);
        mContentTv = (TextView) itemView.findViewById(R.id.question_detail_content);
        mPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.question_detail_photos);
        mIdentificationView = (PlantIdentificationView) itemView.findViewById(R.id.question_detail_identification);
        mRegionTv = (TextView) itemView.findViewById(R.id.question_detail_region);
        mLaudTv = (TextView) itemView.findViewById(R.id.question_detail_laud);
        mAnswerCountTv = (TextView) itemView.findViewById(R.id.question_detail_answer_count);
        mAnswerTv = (TextView) itemView.findViewById(R.id.question_detail_answer);
    }

    public void setData(Question question) {
        mQuestion = question;
        // A question without a user shows the default avatar and "unknown".
        User user = question.getUser();
        if (user != null) {
            UserUtils.dealAvatar(mAvatarIv, user.getAvatar(), user.getId());
            UserUtils.dealNickname(mNameTv, user.getNickname(), user.getId());
        } else {
            mAvatarIv.setImageResource(R.drawable.avatar);
            mNameTv.setText(R.string.unknown);
        }
        // The time is formatted against the device clock at bind time.
        mDateTv.setText(TimeFormatUtils.getFormatTimeStringV2(question.getCreationTime(), System.currentTimeMillis()));
        mContentTv.setText(question.getDescription());
        // Every picture is passed to the widget; unlike answer rows, there is no view-type switch
        // here.
        mPhotosWidget.setPhotos(question.getPictures());
        // The labels are hidden when there are no options; otherwise the view is marked finished
        // exactly when the question's state equals 3.
        if (question.getPlantIdentificationOptions() == null || question.getPlantIdentificationOptions().isEmpty()) {
            mIdentificationView.setVisibility(View.GONE);
        } else {
            mIdentificationView.setVisibility(View.VISIBLE);
            mIdentificationView.setFinished(question.getState() == 3);
            mIdentificationView.setLabels(question.getPlantIdentificationOptions());
        }
        // The region row disappears when the full name is null or empty; its text is set either
        // way.
        mRegionTv.setVisibility(TextUtils.isEmpty(question.getRegionFullName()) ? View.GONE : View.VISIBLE);
        mRegionTv.setText(question.getRegionFullName());
        // The answer count fills the placeholder of the answer-count string resource.
        mAnswerCountTv.setText(mContext.getString(R.string.widgets_answer_count, question.getAnswerCount()));
        updateLaud();
    }

    private void updateLaud() {
        // A missing vote means not voted, with a count of 0.
        boolean voted = mQuestion.getVote() != null && mQuestion.getVote().isVoted();
        int points = mQuestion.getVote() == null ? 0 : mQuestion.getVote().getTotalPoints();
        mLaudTv.setSelected(voted);
        mLaudTv.setText(mContext.getString(R.string.widgets_laud) + " " + NumFormatUtils.getCountString(points));
    }

    public void enablePhotoClickListener() {
        mPhotosWidget.setOnPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int index, List<ImageView> imageViews) {
                // Screen info for each photo view is collected in order and matched to the
                // question's pictures; index marks the one tapped.
                List<ImageViewInfo> infos = new ArrayList<>();
                for (ImageView iv : imageViews) infos.add(PhotoUtil.getImageViewInfo(iv));
                ShowPhotosAnimActivity.startShowPhotos(mContext,
                        PictureBeanUtil.getPictureBeansOfPictureInfos(PictureBeanUtil.pictureInfosOf(mQuestion.getPictureInfos(), mQuestion.getPictures()), infos), index);
            }
        });
    }


    /** 长按内容复制文字 */
    public void enableItemOnLongClickListener() {
        mContentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without bound data the long press is not consumed.
                if (mQuestion == null) return false;
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("question", mQuestion.getDescription()));
                ToastUtils.showShortToast(R.string.widgets_copy_success);
                return true;
            }
        });
    }

    /** “回答”按钮 */
    public void enableOnClickListener(View.OnClickListener listener) {
        // The caller's listener goes on the answer button only, not on the whole header.
        mAnswerTv.setOnClickListener(listener);
    }

    /** 点赞：本地记一票并刷新，再通知服务器 */
    public void enableLaudListener() {
        mLaudTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuestion == null) return;
                // update runs after vote; the label is redrawn before the server request below,
                // which sends the question id.
                RemoteModule.vote(mQuestion.getUserId(), mQuestion.getVote(), new RemoteModule.UpdateCallBack() {
                    @Override
                    public void update() {
                        updateLaud();
                        // The reply and any error are both ignored, so the label keeps the local
                        // count even if this request fails.
                        Services.questionService.questionVoteUp(mQuestion.getId()).enqueue(new ListenerCallback<Response<String>>() {
                            @Override
                            public void onResponse(Response<String> response) {
                            }

                            @Override
                            public void onErrorResponse(InvocationError error) {
                            }
                        });
                    }
                });
            }
        });
    }

    /** 点提问者一栏打开其主页 */
    public void enableOwnTopListener() {
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before data is bound do nothing.
                if (mQuestion != null) OtherPersonalInfoActivity.start(mContext, mQuestion.getUserId());
            }
        });
    }

    /** 内容里的引用链接可点 */
    public void enableShopLinkListener() {
        // Does nothing if called before setData.
        if (mQuestion == null) return;
        // getLinkContent builds clickable spans from the description and its links; when it
        // returns null, the plain text from setData stays.
        SpannableString content = SpannableContentUtils.getLinkContent(mContext, mQuestion.getDescription(), mQuestion.getLinks());
        if (content != null) {
            mContentTv.setText(content);
            // Taps reach the spans only through a movement method; setText alone would leave them
            // unclickable.
            mContentTv.setMovementMethod(new LinkTouchMovementMethod());
        }
    }

    /**
     * Releases the avatar load and the photo images when the header is recycled.
     */
    public void clearMemory() {
        NbzGlide.clear(mAvatarIv);
        mPhotosWidget.clear();
    }
}
