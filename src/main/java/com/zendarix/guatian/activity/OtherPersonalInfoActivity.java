/*
 * Shows another user's profile header and their question list. The user id comes either from the
 * last path segment of a VIEW link or from a long extra written by start, and defaults to -1.
 * initView fires two independent requests, one for the profile and one for the questions. Both are
 * registered with a NetWorkCallManager, whose cancel is called in onDestroy. Each response fills
 * its own part of the screen whenever it arrives, in either order.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.QuestionAdapter;
import com.zendarix.guatian.manager.NetWorkCallManager;
import com.zendarix.guatian.utils.DecorationUtils;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.RequestUtil;
import com.zendarix.guatian.widget.CircleImageView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

import retrofit.Call;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 其它用户个人信息
 */
public class OtherPersonalInfoActivity extends TitledActivity {

    /**
     * Keys under which the two requests are stored in mNetWorkCallManager.
     */
    private static final String CALL_NAME_USERINFO = "call_name_userinfo";
    private static final String CALL_NAME_QUESTION = "call_name_question";

    @BindView(R.id.personal_avatar)
    CircleImageView mAvatarView;
    @BindView(R.id.personal_name)
    TextView mPersonalName;
    @BindView(R.id.medal)
    ImageView mMedal;
    @BindView(R.id.medal_name)
    TextView mMedalName;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;
    @BindView(R.id.posts_listRecyclerView)
    RecyclerView mPostsListRecyclerView;

    private List<Question> questions;
    private QuestionAdapter mQuestionAdapter;
    private UserDetailInfo userDetailInfo;

    private NetWorkCallManager mNetWorkCallManager;

    /**
     * Stays -1 when no id could be read; both requests are still sent with it.
     */
    private long mUserId = -1;

    /**
     * Passed to the adapter once in initView; nothing in this class assigns mHideTopics, so the
     * adapter receives null for it.
     */
    private boolean mIsNeedTopic = true;
    private String[] mHideTopics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_personal);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String action = intent.getAction();

        // A VIEW link takes the id from the last path segment. For example, "/user/42" gives "42",
        // which becomes 42. A trailing slash leaves an empty segment, and so does a non-numeric
        // segment: the id stays -1.
        if(Intent.ACTION_VIEW.equals(action)){
            Uri uri = intent.getData();
            if (uri != null){
                String path = uri.getPath();
                path = path.substring(path.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(path)) {
                    try {
                        mUserId = Long.parseLong(path);
                    } catch (NumberFormatException e) {
                        // 不是数字的链接同空段一样，mUserId 保持 -1
                    }
                }
            }
        }else {
            // Uses the same key that start writes; without that extra the id stays -1.
            mUserId = getIntent().getLongExtra("guagua.zenvavik.bean.nest.userId", -1);
        }

        initView();
    }

    private void initView() {
        // The adapter starts with this empty list; loadQuestion later hands it the fetched list
        // through updateData.
        questions = new ArrayList<>();

        // Created before either request so that both calls can be registered and later cancelled
        // together.
        mNetWorkCallManager = new NetWorkCallManager();
        mPostsListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mQuestionAdapter = new QuestionAdapter(questions);
        mQuestionAdapter.setIsNeedTopic(mIsNeedTopic, mHideTopics);
        mPostsListRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(this, false));
        mPostsListRecyclerView.setAdapter(mQuestionAdapter);

        // The two requests run independently, and neither waits for the other.
        refreshInfo();
        loadQuestion();
    }

    private void refreshInfo() {
        // The call returned by RequestUtil is stored so onDestroy can cancel it. The error
        // callback is empty, so a failed lookup leaves the header as laid out, with no toast.
        AutoLoginCall<Response<UserDetailInfo>> call = RequestUtil.getOtherUserInfo(new ListenerCallback<Response<UserDetailInfo>>() {
            @Override
            public void onResponse(Response<UserDetailInfo> response) {
                userDetailInfo = response.getPayload();
                updateUI();
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        }, mUserId);
        mNetWorkCallManager.putCall(CALL_NAME_USERINFO, call);
    }

    private void loadQuestion() {
        // Unlike refreshInfo, a failure here shows a toast.
        Call<Response<Page<Question>>> request = Services.questionService.getMyQuestionList(mUserId, 0L, 0, 20);
        request.enqueue(new ListenerCallback<Response<Page<Question>>>() {
            @Override
            public void onResponse(Response<Page<Question>> response) {
                Page<Question> questionPages = response.getPayload();
                // Replaces the field's list reference and hands the new list to the adapter.
                questions = questionPages.getList();
                mQuestionAdapter.updateData(questions);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        mNetWorkCallManager.putCall(CALL_NAME_QUESTION, request);
    }

    /**
     * Avatar, name, rating and rank name come straight from the payload. The medal maps ranks 1 to
     * 5 to the five level icons, and any other rank leaves the current medal image unchanged.
     * Example: rank 3 sets a rating of 3 and icon_level03.
     */
    private void updateUI() {
        NbzGlide.with(this)
                .loadAvatar(userDetailInfo.getAvatar())
                .centerCrop()
                .into(mAvatarView);
        mPersonalName.setText(userDetailInfo.getNickname());
        mRatingBar.setRating(userDetailInfo.getRank());
        mMedalName.setText(userDetailInfo.getRankName());
        if(userDetailInfo.getRank() == 1){
            mMedal.setImageResource(R.drawable.icon_level01);
        }else if(userDetailInfo.getRank() == 2){
            mMedal.setImageResource(R.drawable.icon_level02);
        }else if(userDetailInfo.getRank() == 3){
            mMedal.setImageResource(R.drawable.icon_level03);
        }else if(userDetailInfo.getRank() == 4){
            mMedal.setImageResource(R.drawable.icon_level04);
        }else if(userDetailInfo.getRank() == 5){
            mMedal.setImageResource(R.drawable.icon_level05);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This single cancel covers both calls registered in refreshInfo and loadQuestion.
        mNetWorkCallManager.cancel();
    }

    /**
     * Pairs with the non-VIEW branch of onCreate, which reads the same extra key.
     */
    public static void start(Context context, long userId){
        Intent i = new Intent(context, OtherPersonalInfoActivity.class);
        i.putExtra("guagua.zenvavik.bean.nest.userId", userId);
        context.startActivity(i);
    }
}
