/*
 * Binds one Question to a row of an HFRecyclerView. The row shows a cover image scaled to the row
 * width and capped at 300dp, the identification labels, and the poster's avatar, name and relative
 * time. setData stores the question, tags the views, fills each part and attaches the tap
 * listener. enableOnLongClickListener is attached separately. Its menu reads mData when pressed,
 * so it acts on whatever question is bound at that moment. Menu actions are chosen by matching
 * item text against string resources. Deleting goes through a confirm dialog and a remote call,
 * then reports the row's current adapter position to the callback.
 */
package com.zendarix.guatian.adapter.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.adapter.callback.OnDataSetChangeCallback;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.zendarix.guatian.utils.TimeFormatUtils;
import com.zendarix.guatian.utils.UserUtils;
import com.zendarix.guatian.widget.dialog.MenuListDialog;
import com.zendarix.guatian.widget.label.PlantIdentificationView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;

import ptr.ptrview.HFRecyclerView;

public class CommunicationViewHolder extends HFRecyclerView.HFViewHolder {
    private static final String TAG = "PlantIdViewHolder";

    @BindView(R.id.plant_identification_iv)
    ImageView mImageView;
    @BindView(R.id.plant_identification_view)
    PlantIdentificationView mPlantIdentificationView;
    @BindView(R.id.plant_identification_user_avatar)
    ImageView mUserAvatarIv;
    @BindView(R.id.plant_identification_user_name)
    TextView mUserNameTv;
    @BindView(R.id.plant_identification_date)
    TextView mDateTv;
    @BindView(R.id.ll_identification_root)
    LinearLayout llRoot;
    private Context mContext;

    /**
     * The question from the latest setData. Every listener here reads this field when it fires,
     * not when it was attached, so a recycled row acts on its new question.
     */
    Question mData;
    private int modelId;
    private int position;

    public CommunicationViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void setData(Question data, int position, int width) {
        this.mData = data;
        this.position = position;
        // The root's tag holds the bind position as an Integer. Only the item view's tag carries
        // the question id.
        llRoot.setTag(position);
        // The id is boxed as a Long. deleteQuestion casts it back to long and compares it with the
        // deleted id, so this tag must stay a long.
        itemView.setTag(mData.getId());
        // The picture, identification and user parts all read mData, so it must be assigned before
        // these calls.
        initImage(width);
        initIdentification();
        initUser();
        enableListener();
    }

    public void setModelId(int id) {
        this.modelId = id;
    }

    /**
     * Sizes the image view from the first picture and starts its load. With a null or empty list,
     * or a null first entry, it uses a fixed 300dp height and the default drawable instead.
     */
    private void initImage(int width) {
        List<PictureInfo> pictureInfos = mData.getPictureInfos();
        if (pictureInfos == null || pictureInfos.size()<=0 || pictureInfos.get(0) == null) {
            int heigh = dip2px(mContext,300);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heigh);
            mImageView.setLayoutParams(lp);
            // Clears any earlier load on this recycled view before the new one starts.
            NbzGlide.clear(mImageView);
            NbzGlide.with(mContext).load(R.drawable.default_image).centerCrop().into(mImageView);
            return;
        }
        PictureInfo pictureInfo = pictureInfos.get(0);
        // Multiplying before dividing keeps integer precision. Dividing first would truncate
        // ratios below 1 to zero. A picture with no width takes the 300dp cap.
        int heigh = pictureInfo.getWidth() == 0 ? dip2px(mContext,300) : pictureInfo.getHeight()*width/pictureInfo.getWidth();
        // Example: row width 1080 and a picture of 800x1200 gives 1200*1080/800 = 1620px. At
        // density 3 the cap is 900px, so the height becomes 900.
        if(heigh>dip2px(mContext,300))
            heigh = dip2px(mContext,300);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heigh);
        mImageView.setLayoutParams(lp);
        NbzGlide.clear(mImageView);
        NbzGlide.with(mContext).loadPicture(pictureInfo.getMediumUrl()).centerCrop().into(mImageView);
    }

    /**
     * Hides the label view when there are no options. At state 3, only the first option is shown
     * and the view is marked finished. In any other state, all options are shown unfinished. The
     * one-item list is built on every call but is only used at state 3.
     */
    private void initIdentification() {
        List<PlantIdentification> identifications = mData.getPlantIdentificationOptions();
        if (identifications == null || identifications.isEmpty()) {
            mPlantIdentificationView.setVisibility(View.GONE);
        } else {
            List<PlantIdentification> list = new ArrayList<>();
            list.add(identifications.get(0));
            if (mData.getState()==3)
                identifications = list;
            mPlantIdentificationView.setVisibility(View.VISIBLE);
            mPlantIdentificationView.setFinished(mData.getState() == 3);
            mPlantIdentificationView.setLabels(identifications);
            enablePlantIdentificationListener(identifications);
        }
    }

    private void initUser() {
        User user = mData.getUser();
        UserUtils.dealPlantidentificationAvatar(mUserAvatarIv, user.getAvatar(), user.getId());
        UserUtils.dealNickname(mUserNameTv, user.getNickname(), user.getId());
        // The time is formatted against the clock at bind time, so the text does not update while
        // the row stays on screen.
        mDateTv.setText(TimeFormatUtils.getFormatTimeStringV2(mData.getCreationTime(), System.currentTimeMillis()));
    }

    /**
     * Builds the menu when the press happens. The collect or cancel entry appears only when logged
     * in, and a null vote counts as not followed. Report is offered for other users' questions and
     * delete for the user's own, so exactly one of the two is always present.
     */
    public void enableOnLongClickListener(final OnDataSetChangeCallback listener) {
        llRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mData != null) {
                    final ArrayList<String> menuItems = new ArrayList<>();
                    if (mData.getVote() != null && mData.getVote().isFollowed()) {
                        if (DataCenter.getInstance().isLogin())
                            menuItems.add(mContext.getString(R.string.cancel_collection));
                    } else {
                        if (DataCenter.getInstance().isLogin())
                            menuItems.add(mContext.getString(R.string.add_collection));
                    }
                    if (!UserUtils.isOwnByUserId(mData.getUserId()))
                        menuItems.add(mContext.getString(R.string.report));
                    if (UserUtils.isOwnByUserId(mData.getUserId())) {
                        menuItems.add(mContext.getString(R.string.delete));
                    }
                    DialogUtils.newMenuDialog(mContext, menuItems)
                            .setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                        // This position is the menu index and shadows the field. Dispatch compares
                        // item text, so the four menu strings must differ from each other.
                        @Override
                        public void onMenuItemClick(int position) {
                            long id = mData.getId();
                            if (menuItems.get(position).equals(mContext.getString(R.string.report))) {
                                RemoteModule.report(mContext, 1, id);
                            } else if (menuItems.get(position).equals(mContext.getString(R.string.delete))) {
                                // A logged-out user is sent to the mobile login screen in LOGIN
                                // mode instead. The same fallback repeats for both collection
                                // actions.
                                if (DataCenter.getInstance().isLogin()) {
                                    showDeleteDialog(id, listener);
                                } else {
                                    Intent intent = new Intent(llRoot.getContext(), MobileLoginActivity.class);
                                    intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                                    llRoot.getContext().startActivity(intent);
                                }
                            } else if (menuItems.get(position).equals(mContext.getString(R.string.cancel_collection))) {
                                if (DataCenter.getInstance().isLogin()) {
                                    // On success it posts a refresh event for other listeners and
                                    // flips the local follow flag, so the next long press offers
                                    // add instead of cancel.
                                    RemoteModule.deleteCollection(1, mData.getId(), new RemoteModule.OnRequestResultListener() {
                                        @Override
                                        public void onResult(boolean isSuccess) {
                                            if (isSuccess) {
                                                EventBus.getDefault().post(new RefreshMyConnectionBean());
                                                mData.getVote().setFollowed(false);
                                            }

                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(llRoot.getContext(), MobileLoginActivity.class);
                                    intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                                    llRoot.getContext().startActivity(intent);
                                }
                            } else if (menuItems.get(position).equals(mContext.getString(R.string.add_collection))) {
                                if (DataCenter.getInstance().isLogin()) {
                                    RemoteModule.collect(1, id, new RemoteModule.OnRequestResultListener() {
                                        @Override
                                        public void onResult(boolean isSuccess) {
                                                if(isSuccess) {
                                                    EventBus.getDefault().post(new RefreshMyConnectionBean());
                                                    // Add is also offered when the vote is null, so the
                                                    // flag can only be set when a vote exists.
                                                    if (mData.getVote() != null)
                                                        mData.getVote().setFollowed(true);
                                                }

                                            }
                                    });
                                } else {
                                    Intent intent = new Intent(llRoot.getContext(), MobileLoginActivity.class);
                                    intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                                    llRoot.getContext().startActivity(intent);
                                }

                            }
                        }
                    }).show();
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * Shows a confirm dialog with an empty title. Only the second click listener does anything: it
     * starts the remote delete. The first listener and the dismiss listener are empty.
     */
    private void showDeleteDialog(final long id, final OnDataSetChangeCallback listener) {
        DialogUtils.showConfirmDialog(mContext, "",
                mContext.getResources().getString(R.string.dialog_identify_delete_content),
                mContext.getString(R.string.dialog_ok), mContext.getString(R.string.dialog_cancel), R.color.button_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteQuestion(id, listener);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });

    }

    private void deleteQuestion(final long id, final OnDataSetChangeCallback listener) {
        RemoteModule.deleteQuestion(id, new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    // only remove if this holder still shows the deleted question
                    if (listener != null && ((long) itemView.getTag()) == id) {
                        // The position is read when the result arrives, so it reflects where the
                        // row is now, not the position it had at bind time.
                        listener.onItemRemoved(getAdapterHFPosition());
                    }
                }
            }
        });
    }

    /**
     * Runs on every bind and replaces the earlier listener. Rapid repeat taps are dropped before
     * the details screen opens with the question id.
     */
    private void enableListener() {
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoFastClickUtils.isFastClick())return;
                if (mData != null)
                    CommunicationDetailsActivity.launch(itemView.getContext(), mData.getId());
            }
        });
    }

    private void enablePlantIdentificationListener(List<PlantIdentification> list) {
    }


    /**
     * Clears only the identification view's loads; the cover image view is left alone.
     */
    public void clearMemory() {
        NbzGlide.clear(mPlantIdentificationView);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1dp at density
     * 2.625 gives 3.125, which becomes 3.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
