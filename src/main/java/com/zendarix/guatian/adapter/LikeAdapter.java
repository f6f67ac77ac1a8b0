/*
 * Shows a RecyclerView list of Message items, one row per message. Each row has the sender's
 * avatar and nickname, a relative time, the target text and an optional thumbnail.
 * onCreateViewHolder inflates the row layout, and ButterKnife fills the FansHolder fields.
 * onBindViewHolder hands the message to setData, which spreads it over the separate setters, and
 * makes the whole row open CommunicationDetailsActivity for the message's question id.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.widget.CircleImageView;
import com.zendarix.guatian.widget.LinkTouchTextView;

import java.util.Collections;
import java.util.List;

import zenvavik.bean.BasicUserInfo;
import zenvavik.bean.Message;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.FansHolder> {

    private Context mContext;
    /**
     * Replaced by the constructor's list, which is kept as given rather than copied.
     */
    private List<Message> mMessageInfos = Collections.emptyList();

    public LikeAdapter(Context context, List<Message> infoList) {
        mContext = context;
        this.mMessageInfos = infoList;
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FansHolder holder, int position) {
        final Message messageInfo = mMessageInfos.get(position);
        holder.setData(messageInfo);
        // A new listener is set on each bind, so a click always uses the message now bound to the
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunicationDetailsActivity.launch(mContext, messageInfo.getQuestionId());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mMessageInfos.size();
    }


    public class FansHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_photo_civ)
        CircleImageView questionPhotoCiv;
        @BindView(R.id.question_name_tv)
        TextView questionNameTv;
        @BindView(R.id.question_date_tv)
        TextView questionDateTv;
        @BindView(R.id.target_photo_fragment)
        FrameLayout targetPhotoFragment;
        @BindView(R.id.target_photo_iv)
        ImageView targetPhotoIv;
        @BindView(R.id.target_tv)
        LinkTouchTextView targetTv;
        /**
         * Records whether the latest thumbnail load succeeded; it is set from the Glide listener
         * below.
         */
        private boolean loadPictrueSuccess = false;

        public FansHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row view, so the fields can be used only after
            // this call.
            ButterKnife.bind(this, itemView);
        }


        public void setData(Message messageInfo) {
            // The row view is tagged with the message id on each bind.
            itemView.setTag(messageInfo.getId());

            BasicUserInfo sendUser = messageInfo.getSendUser();
            setUIOfUser(sendUser);
            setTime(messageInfo.getCreationTime());
            setTargetText(messageInfo.getTargetText());
            setThumbnails(messageInfo.getTargetUrl());
        }


        private void setUIOfUser(BasicUserInfo sendUser) {
            // With no sender, the avatar and name views are left as they were.
            if (sendUser != null) {
                setAvatar(sendUser.getAvatar(), sendUser.getId());
                setNickname(sendUser.getNickname(), sendUser.getId());
            }

        }

        private void setAvatar(String avatar, long id) {
            UserUtils.dealAvatar(questionPhotoCiv, avatar, id);
        }

        private void setNickname(String nickname, long id) {
            UserUtils.dealNickname(questionNameTv, nickname, id);
        }

        void setTime(long time) {
            // The time is formatted relative to the moment of binding, so the text stays the same
            // until the row is bound again.
            String formatTimeString = TimeFormatUtils.getFormatTimeString(time, System.currentTimeMillis());
            questionDateTv.setText(formatTimeString);
        }

        public void setTargetText(String text) {
            targetTv.setText(text);
        }


        private void setThumbnails(String thumbnails) {
            // A null URL hides the whole thumbnail frame; any other value shows the frame and
            // starts a load.
            if (thumbnails != null) {
                targetPhotoFragment.setVisibility(View.VISIBLE);
                NbzGlide.clear(targetPhotoIv);
                Glide.with(itemView.getContext()).load(thumbnails)
                        .placeholder(R.drawable.default_image)
                        .centerCrop()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Returning false in either callback lets Glide go on to update the
                            // view as usual; the listener only records the outcome.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                loadPictrueSuccess = false;
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loadPictrueSuccess = true;
                                return false;
                            }
                        })
                        .into(targetPhotoIv);

            } else {
                // GONE rather than INVISIBLE, so rows without a picture take no space for one.
                targetPhotoFragment.setVisibility(View.GONE);
            }

        }


    }


}
