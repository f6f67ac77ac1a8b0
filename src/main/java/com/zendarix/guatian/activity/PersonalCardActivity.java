/*
 * Shows a user's card (avatar, nickname, rank, following and follower counts, a follow button)
 * above a question list fragment for that user. onCreate takes the user id from a VIEW deep link
 * or from the extra written by start(), then initView starts the info request and adds the
 * fragment. The info response fills userFollowInfo and drives updateUI. Follow and unfollow taps
 * go through RemoteModule, restyle the button, then post on EventBus and send a broadcast. The
 * info call is registered with NetWorkCallManager, which onDestroy cancels.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.fragment.ConcernPersonFragment;
import com.zendarix.guatian.fragment.PersonalQuestionFragment;
import com.zendarix.guatian.manager.NetWorkCallManager;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.RequestUtil;
import com.zendarix.guatian.widget.CircleImageView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import zenvavik.bean.FollowStatus;
import zenvavik.bean.UserFollowInfo;

import robusoft.http.retrofit.AutoLoginCall;

public class PersonalCardActivity extends BaseFragmentActivity {
    /**
     * Key under which the info request is registered with the call manager.
     */
    private static final String CALL_NAME_USERINFO = "call_name_userinfo";

    @BindView(R.id.personal_avatar)
    CircleImageView mAvatarView;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.rank)
    RatingBar mRatingBar;
    @BindView(R.id.follow_num)
    TextView mFollowNum;
    @BindView(R.id.fans_num)
    TextView mFansNum;
    @BindView(R.id.mutual_concern)
    TextView mMutualConcern;

    private NetWorkCallManager mNetWorkCallManager;
    /**
     * -1 marks an id that could not be read from the link or extra; it is still passed to the
     * request and to the fragment.
     */
    private long mUserId = -1;

    /**
     * Null until the first successful info response. The follow button gets its click listener
     * only in updateUI, so taps cannot reach toFollow before this is set.
     */
    private UserFollowInfo userFollowInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Deep link: the user id is the last path segment, e.g. path "/user/42" gives 42. A
        // non-numeric segment leaves the id at -1.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.getPath();
                // lastIndexOf gives -1 when there is no slash, so +1 gives 0 and the whole path is
                // used; a trailing slash gives an empty segment.
                String id = path.substring(path.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(id)) {
                    try {
                        mUserId = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        // 不是数字的链接同空段一样，mUserId 保持 -1
                    }
                }
            }
        } else {
            // Same extra key that start() writes.
            mUserId = getIntent().getLongExtra("guagua.zenvavik.bean.nest.userId", -1);
        }

        initView();
    }

    @OnClick(R.id.back_btn)
    void back() {
        onBackPressed();
    }


    private void initView() {
        mNetWorkCallManager = new NetWorkCallManager();
        // The request starts before the fragment check below, so it runs on every creation,
        // recreation included.
        refreshInfo();

        // 重建时系统已恢复原来的fragment
        if (getSupportFragmentManager().findFragmentById(R.id.question_content) != null) {
            return;
        }
        PersonalQuestionFragment personalQuestionFragment = PersonalQuestionFragment.newInstanceOfUser(mUserId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.question_content, personalQuestionFragment);
        transaction.commit();
    }

    private void refreshInfo() {
        // On success the payload is stored and the views redrawn; an error response changes
        // nothing on screen.
        AutoLoginCall call = RequestUtil.getUserFollowInfo(new ListenerCallback<Response<UserFollowInfo>>() {
            @Override
            public void onResponse(Response<UserFollowInfo> response) {
                userFollowInfo = response.getPayload();
                updateUI();
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        },  mUserId);
        // Registering the call under the key lets onDestroy cancel it through the manager.
        mNetWorkCallManager.putCall(CALL_NAME_USERINFO,call);
    }

    private void updateUI() {
        NbzGlide.with(this)
                .loadAvatar(userFollowInfo.getAvatar())
                .centerCrop()
                .into(mAvatarView);

        mNickName.setText(userFollowInfo.getNickname());
        // intValue() drops any fractional part before the value becomes the star rating.
        mRatingBar.setRating(userFollowInfo.getRank().intValue());
        // Appending an empty string turns the count into text for setText.
        mFollowNum.setText(userFollowInfo.getFollowingCount()+"");
        mFansNum.setText(userFollowInfo.getFollowersCount()+"");

        Long userId = AccountCenter.getInstance().getUserId();
        // The button is hidden when the card belongs to the logged-in account, so it cannot be
        // tapped to follow oneself.
        if (userId == userFollowInfo.getId()){
            mMutualConcern.setVisibility(View.GONE);
        }else {
            mMutualConcern.setVisibility(View.VISIBLE);
            setFollowStatus();
        }

        // The listener is set again on every updateUI. A tap while logged out opens the mobile
        // login screen instead of following.
        mMutualConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataCenter.getInstance().isLogin()) {
                    toFollow();
                } else {
                    Intent intent = new Intent(PersonalCardActivity.this, MobileLoginActivity.class);
                    intent.putExtra(MobileLoginActivity.LOGIN_TYPE, MobileLoginActivity.TYPE.LOGIN);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Status 0 shows the follow label, 1 the been_concern label and 2 the mutual_concern label.
     * Any other value leaves the text and background as they were.
     */
    private void setFollowStatus() {
        if (userFollowInfo.getFollowStatus() == 0) {
            mMutualConcern.setText(getString(R.string.follow));
            mMutualConcern.setBackground(getResources().getDrawable(R.drawable.shape_concern));
        }else if (userFollowInfo.getFollowStatus() == 1){
            mMutualConcern.setText(getResources().getString(R.string.been_concern));
            mMutualConcern.setBackground(getResources().getDrawable(R.drawable.shape_mutual_concern));
        }else if (userFollowInfo.getFollowStatus() == 2){
            mMutualConcern.setText(getResources().getString(R.string.mutual_concern));
            mMutualConcern.setBackground(getResources().getDrawable(R.drawable.shape_mutual_concern));
        }
    }

    public void toFollow() {
        // Any non-zero status, followed or mutual, makes the tap unfollow.
        if (userFollowInfo.getFollowStatus()!= 0) {
            unfollowUser();
        }else {
            followUser();
        }
    }

    private void followUser() {
        RemoteModule.follow(userFollowInfo.getId(), new RemoteModule.OnRequestFollowListener() {
            @Override
            public void onResult(FollowStatus status) {
                // The new status comes from the server reply, so after a follow the button may
                // show 1 or 2.
                userFollowInfo.setFollowStatus(status.getFollowStatus());
                setFollowStatus();
                // The changed info object goes out on EventBus, and a broadcast with
                // ConcernPersonFragment's count action follows.
                EventBus.getDefault().post(userFollowInfo);
                sendBroadcast();
            }
        });
    }

    public void sendBroadcast() {
        Intent intent = new Intent(ConcernPersonFragment.ACTION_UPDATE_COUNT);
        sendBroadcast(intent);
    }

    private void unfollowUser() {
        RemoteModule.deleteFollow(3, userFollowInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                userFollowInfo.setFollowStatus(0);
                setFollowStatus();
               EventBus.getDefault().post(userFollowInfo);
                sendBroadcast();
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tracked info request once the activity is destroyed.
        mNetWorkCallManager.cancel();
    }


    /**
     * In-app entry point; onCreate reads this extra back in its non-deep-link branch.
     */
    public static void start(Context context,long userId){
        Intent i = new Intent(context,PersonalCardActivity.class);
        i.putExtra("guagua.zenvavik.bean.nest.userId",userId);
        context.startActivity(i);
    }
}
