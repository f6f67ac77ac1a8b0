/*
 * Binds one answer row and holds its click behaviour. Photo taps open the viewer, the laud and
 * adopt labels send requests through RemoteModule, and a long press offers copy plus delete or
 * report. setData stores the Answer and its Question in fields that every listener reads when it
 * fires, so listeners can be attached once while the holder is rebound to other answers. Replies
 * that arrive later first check that the row still shows the same answer, and only then tell the
 * adapter through OnDataSetChangeCallback.
 */
package com.zendarix.guatian.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.ShowPhotosAnimActivity;
import com.zendarix.guatian.adapter.callback.OnDataSetChangeCallback;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.NumFormatUtils;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.widget.ExpandableTextView;
import com.zendarix.guatian.widget.PhotosWidget;
import com.zendarix.guatian.widget.dialog.MenuListDialog;
import com.zendarix.guatian.widget.deform.ImageViewInfo;
import com.zendarix.guatian.widget.deform.PhotoUtil;
import com.zendarix.guatian.widget.deform.PictureBeanUtil;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;
import zenvavik.bean.nest.User;

import ptr.ptrview.HFRecyclerView;

/**
 * 问题详情里的一条回答：头像、昵称、时间、可展开的内容、缩略图、点赞和采纳。
 * 位置用 getAdapterHFPosition（去掉列表头部后的 AnswerAdapter 位置）回报给 adapter。
 */
public class AnswerViewHolder extends HFRecyclerView.HFViewHolder {

    private final Context mContext;
    private final ImageView mAvatarIv;
    private final TextView mNameTv;
    private final TextView mDateTv;
    private final ExpandableTextView mContentTv;
    private final PhotosWidget mPhotosWidget;
    private final TextView mLaudTv;
    private final TextView mAdoptTv;
    /**
     * The view type doubles as a photo flag: rows created with a type of 0 or less never show
     * thumbnails.
     */
    private final int mPhotoCount;
    private Answer mAnswer;
    private Question mQuestion;

    public AnswerViewHolder(View itemView, int viewType) {
        super(itemView);
        mContext = itemView.getContext();
        mPhotoCount = viewType;
        mAvatarIv = (ImageView) itemView.findViewById(R.id.answer_item_avatar);
        mNameTv = (TextView) itemView.findViewById(R.id.answer_item_name);
        mDateTv = (TextView) itemView.findViewById(R.id.answer_item_date);
        mContentTv = (ExpandableTextView) itemView.findViewById(R.id.answer_item_content);
        mPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.answer_item_photos);
        mLaudTv = (TextView) itemView.findViewById(R.id.answer_item_laud);
        mAdoptTv = (TextView) itemView.findViewById(R.id.answer_item_adopt);
    }

    /**
     * Click listeners that check mAnswer do nothing until this has run.
     */
    public void setData(Answer answer, Question question) {
        mAnswer = answer;
        mQuestion = question;
        // An answer without a user shows the default avatar and the "unknown" name.
        User user = answer.getUser();
        if (user != null) {
            UserUtils.dealAvatar(mAvatarIv, user.getAvatar(), user.getId());
            UserUtils.dealNickname(mNameTv, user.getNickname(), user.getId());
        } else {
            mAvatarIv.setImageResource(R.drawable.avatar);
            mNameTv.setText(R.string.unknown);
        }
        // The creation time is formatted against the device clock at bind time.
        mDateTv.setText(TimeFormatUtils.getFormatTimeStringV2(answer.getCreationTime(), System.currentTimeMillis()));
        mContentTv.setText(answer.getDescription());
        mPhotosWidget.setPhotos(mPhotoCount > 0 ? answer.getThumbnails() : null);
        updateLaud();
        updateAdopt();
    }

    private void updateLaud() {
        // A missing vote object counts as not voted, with 0 points.
        boolean voted = mAnswer.getVote() != null && mAnswer.getVote().isVoted();
        int points = mAnswer.getVote() == null ? 0 : mAnswer.getVote().getTotalPoints();
        mLaudTv.setSelected(voted);
        // The label is the laud text, a space, then the count formatted by NumFormatUtils.
        mLaudTv.setText(mContext.getString(R.string.widgets_laud) + " " + NumFormatUtils.getCountString(points));
    }

    /** 已采纳的回答显示“已采纳”；提问者看别人的回答时显示“采纳” */
    private void updateAdopt() {
        if (mAnswer.isAdopted()) {
            mAdoptTv.setVisibility(View.VISIBLE);
            mAdoptTv.setText(R.string.widgets_adopted);
        } else if (mQuestion != null && UserUtils.isOwnByUserId(mQuestion.getUserId())
                && !UserUtils.isOwnByUserId(mAnswer.getUserId())) {
            mAdoptTv.setVisibility(View.VISIBLE);
            mAdoptTv.setText(R.string.widgets_adopt);
        } else {
            mAdoptTv.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the caller restore an expanded or collapsed state on each bind, since this holder's
     * text view is reused for every answer it shows.
     */
    public void setContentExpand(boolean isExpand) {
        mContentTv.setExpand(isExpand);
    }

    public void setContentOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener listener) {
        mContentTv.setOnExpandStateChangeListener(listener);
    }

    /** 提问者采纳：服务器采纳成功后标记该回答并刷新这一行 */
    public void enableAdoptClickListener(final OnDataSetChangeCallback callback) {
        mAdoptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswer == null || mAnswer.isAdopted()) return;
                // The answer is captured now because mAnswer may point to another answer by the
                // time the server replies, after the holder has been rebound.
                final Answer answer = mAnswer;
                RemoteModule.adoptAnswer(answer.getId(), new RemoteModule.OnRequestResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (!isSuccess) return;
                        // The flag is set on the captured object even if the row has moved on, so
                        // the answer shows as adopted whenever it is bound again.
                        answer.setAdopted(true);
                        // 结果返回时这一行仍是该回答才刷新
                        if (callback != null && mAnswer == answer) callback.onItemUpdate(getAdapterHFPosition());
                    }
                });
            }
        });
    }

    public void enableBelaudClickListener() {
        mLaudTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswer == null) return;
                // The label is redrawn from whichever answer is bound when update runs.
                RemoteModule.vote(mAnswer.getUserId(), mAnswer.getVote(), new RemoteModule.UpdateCallBack() {
                    @Override
                    public void update() {
                        updateLaud();
                    }
                });
            }
        });
    }

    public void enableThumbnailsOnPhotoClickListener() {
        mPhotosWidget.setOnPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int index, List<ImageView> imageViews) {
                // Screen info for every thumbnail view is collected in order and paired with the
                // answer's pictures; index marks the photo that was tapped.
                List<ImageViewInfo> infos = new ArrayList<>();
                for (ImageView iv : imageViews) infos.add(PhotoUtil.getImageViewInfo(iv));
                ShowPhotosAnimActivity.startShowPhotos(mContext,
                        PictureBeanUtil.getPictureBeansOfPictureInfos(PictureBeanUtil.pictureInfosOf(mAnswer.getPictureInfos(), mAnswer.getThumbnails()), infos), index);
            }
        });
    }


    /**
     * A tap on the whole row goes to the caller's listener.
     */
    public void enableOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    /** 长按：复制内容；自己的回答可删除，别人的可举报 */
    public void enableOnLongClickListener(final OnDataSetChangeCallback callback) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Before data is bound, the long press is left unconsumed.
                if (mAnswer == null) return false;
                // The menu always has two entries: copy first, then delete for the user's own
                // answer or report for anyone else's.
                final List<String> items = new ArrayList<>();
                final String copy = mContext.getString(R.string.widgets_copy);
                final String delete = mContext.getString(R.string.delete);
                final String report = mContext.getString(R.string.report);
                items.add(copy);
                items.add(UserUtils.isOwnByUserId(mAnswer.getUserId()) ? delete : report);
                DialogUtils.newMenuDialog(mContext, items).setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // The chosen entry is matched by its label text, so the copy, delete and
                        // report strings must all differ.
                        String item = items.get(position);
                        // The id is read when the entry is chosen, so the delete reply can be
                        // checked against the answer the row shows at that time.
                        final long id = mAnswer.getId();
                        if (item.equals(copy)) {
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the plain description, labelled "answer", to the system
                            // clipboard.
                            cm.setPrimaryClip(ClipData.newPlainText("answer", mAnswer.getDescription()));
                            ToastUtils.showShortToast(R.string.widgets_copy_success);
                        } else if (item.equals(delete)) {
                            RemoteModule.deleteAnswer(id, new RemoteModule.OnRequestResultListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    // 删除结果返回时这一行仍是该回答才移除
                                    if (isSuccess && callback != null && mAnswer != null && mAnswer.getId() == id) {
                                        callback.onItemRemoved(getAdapterHFPosition());
                                    }
                                }
                            });
                        } else {
                            RemoteModule.report(mContext, 2, id);
                        }
                    }
                }).show();
                return true;
            }
        });
    }

    /**
     * Releases the avatar image load and the photo widget's images, so a recycled row keeps no
     * images.
     */
    public void clearMemory() {
        NbzGlide.clear(mAvatarIv);
        mPhotosWidget.clear();
    }
}
