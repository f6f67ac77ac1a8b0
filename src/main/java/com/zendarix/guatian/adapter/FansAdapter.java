/*
 * Shows follow relations in a RecyclerView, with each row holding a nickname, a rating, an avatar
 * and a follow button. Each bind passes the Follow to the holder, which fills in the views and
 * wires up the button. A tap either follows or unfollows through RemoteModule, depending on the
 * current follow status. The callback writes the new status back into that same Follow object,
 * redraws the button and broadcasts ConcernPersonFragment.ACTION_UPDATE_COUNT. mType picks which
 * set of labels the button uses: "FANS" or any other value.
 */
package com.zendarix.guatian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.fragment.ConcernPersonFragment;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.widget.CircleImageView;

import java.util.Collections;
import java.util.List;

import zenvavik.bean.BasicUserInfo;
import zenvavik.bean.Follow;
import zenvavik.bean.FollowStatus;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansHolder> {

    private Context mContext;
    /**
     * Replaced by the list given to the constructor, which must be non-null because getItemCount
     * calls size on it.
     */
    private List<Follow> mFollowList = Collections.emptyList();

    /**
     * Compared with "FANS" in setFollowStatus, so it must be non-null.
     */
    private String mType;

    public FansAdapter(Context context, String type, List<Follow> infoList) {
        mContext = context;
        mType = type;
        this.mFollowList = infoList;
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FansHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_fans_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FansHolder holder, int position) {
        Follow follow = mFollowList.get(position);
        holder.setData(follow);
        // Sets a new click listener on every bind; it reads mFollow, which setData has just
        // pointed at this row's Follow.
        holder.enableFollowListener();
    }

    @Override
    public int getItemCount() {
        return mFollowList.size();
    }

    /**
     * Broadcasts the count-update action through the adapter's context after each follow or
     * unfollow.
     */
    public void sendBroadcast() {

        Intent intent = new Intent(ConcernPersonFragment.ACTION_UPDATE_COUNT);
        mContext.sendBroadcast(intent);

    }

    public class FansHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nick_name)
        TextView mNickName;
        @BindView(R.id.mutual_concern)
        TextView mMutualConcern;
        @BindView(R.id.rank)
        RatingBar mRank;
        @BindView(R.id.photo_civ)
        CircleImageView photoImage;

        private Follow mFollow;

        public FansHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Follow follow) {
            if (follow != null) {
                // Tags the row view with this follow record's id.
                itemView.setTag(follow.getId());
                mFollow = follow;

                setUserInfo();

                setFollowStatus();
            }
        }

        /**
         * In FANS mode, status 0 shows the follow-back label and status 2 shows mutual concern. In
         * other modes, status 0 shows follow, 1 shows already followed and 2 shows mutual concern.
         * Any other status leaves the button as it was, which on a recycled row is the previous
         * row's state.
         */
        private void setFollowStatus() {

            if (mType.equals("FANS")) {
                if (mFollow.getFollowStatus() == 0) {
                    mMutualConcern.setText(mContext.getString(R.string.fans_follow));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));
                } else if (mFollow.getFollowStatus() == 2) {
                    mMutualConcern.setText(mContext.getResources().getString(R.string.mutual_concern));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));
                }
            } else {
                if (mFollow.getFollowStatus() == 0) {
                    mMutualConcern.setText(mContext.getString(R.string.follow));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_concern));
                } else if (mFollow.getFollowStatus() == 1) {
                    mMutualConcern.setText(mContext.getResources().getString(R.string.been_concern));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));
                } else if (mFollow.getFollowStatus() == 2) {
                    mMutualConcern.setText(mContext.getResources().getString(R.string.mutual_concern));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));
                }
            }
        }

        private void setUserInfo() {
            BasicUserInfo user = mFollow.getBasicUserInfo();
            mNickName.setText(user.getNickname());

            // The rank is cut to an int before it is shown, so a rank of 3.7 gives 3 stars.
            mRank.setRating(user.getRank().intValue());

            UserUtils.dealAvatar(photoImage, user.getAvatar(), user.getId());
        }

        public void enableFollowListener() {
            mMutualConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toFollow();
                }
            });
        }

        public void toFollow() {
            // Any nonzero status, 1 or 2, counts as already followed, so the tap unfollows.
            if (mFollow.getFollowStatus() != 0) {
                unfollowUser();
            } else {
                followUser();
            }
        }

        private void followUser() {
            RemoteModule.follow(mFollow.getTargetId(), new RemoteModule.OnRequestFollowListener() {
                @Override
                public void onResult(FollowStatus status) {
                    // The status returned by the server is stored in the shared Follow, so later
                    // binds and taps see it.
                    mFollow.setFollowStatus(status.getFollowStatus());

                    setFollowStatus();

                    sendBroadcast();
                }
            });
        }


        private void unfollowUser() {
            RemoteModule.deleteFollow(3, mFollow.getTargetId(), new RemoteModule.OnRequestResultListener() {
                @Override
                public void onResult(boolean isSuccess) {

                    // Status becomes 0 whatever isSuccess reports.
                    mFollow.setFollowStatus(0);

                    setFollowStatus();

                    sendBroadcast();
                }
            });
        }
    }
}
