/*
 * Renders the signed-in user's profile screen and sends each row tap to the matching screen, or to
 * login first when the user is signed out. View creation (initView), every onResume, and the
 * user-info broadcast all call loadUserDetailInfoFromNet. That method refreshes the cached details
 * in AccountCenter, and updateUI then reads them back together with the login flag, name and
 * location kept in DataCenter. Sign-out runs a chain: a confirm dialog, then loginOut, which calls
 * the server, clears local state, logs in by device and reloads the details. Login-gated actions
 * started for a result continue in onActivityResult once login returns OK.
 */
package com.zendarix.guatian.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.AboutActivity;
import com.zendarix.guatian.activity.ArticleActivity;
import com.zendarix.guatian.activity.FeedbackActivity;
import com.zendarix.guatian.activity.GameWebActivity;
import com.zendarix.guatian.activity.MineConnectionActivity;
import com.zendarix.guatian.activity.MineMessageActivity;
import com.zendarix.guatian.activity.MineMyBonusPointsActivity;
import com.zendarix.guatian.activity.ObserveMoreActivity;
import com.zendarix.guatian.activity.PersonalInfoActivity;
import com.zendarix.guatian.activity.PublishActivity;
import com.zendarix.guatian.activity.QuestionActivity;
import com.zendarix.guatian.activity.login.MineSettingActivity;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.enums.PageType;
import com.zendarix.guatian.inter.OnCacheUserDetailListener;
import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.NbzGlide;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.zendarix.guatian.utils.RequestUtil;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.widget.CircleImageView;
import com.fenmenix.umsocialize.ShareInfo;

import compat.ListenerCallback;
import compat.http.InvocationError;

import zenvavik.bean.UserDetailInfo;
import zenvavik.network.BusinessConstants;

/**
 * Holds no user data of its own: every value shown is read from the DataCenter and AccountCenter
 * singletons each time the screen is drawn, so whatever those hold at that moment is what appears.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * ButterKnife fills the bound fields in onCreateView and clears them in onDestroyView, so they
     * are usable only while the view exists.
     */
    @BindView(R.id.fragment_my_huo_dong_rl)
    RelativeLayout mFragmentMyHuoDongRl;
    @BindView(R.id.fragment_small_knowledge_rl)
    RelativeLayout mFragmentSmallKnowledgeRl;
    @BindView(R.id.fragment_mine_setting_icon)
    ImageView mFragmentMineSettingIcon;
    @BindView(R.id.fragment_mine_setting_title)
    TextView mFragmentMineSettingTitle;
    @BindView(R.id.fragment_mine_setting_title_view)
    FrameLayout mFragmentMineSettingTitleView;
    @BindView(R.id.fragment_mine_setting)
    RelativeLayout mFragmentMineSetting;
    @BindView(R.id.fragment_observational_data_icon)
    ImageView mFragmentObservationalDataIcon;
    @BindView(R.id.fragment_observational_data_tv)
    TextView mFragmentObservationalDataTv;
    @BindView(R.id.fragment_observational_data_rl)
    RelativeLayout mFragmentObservationalDataRl;
    @BindView(R.id.fragment_observation_station_icon)
    ImageView mFragmentObservationStationIcon;
    @BindView(R.id.fragment_observation_station_title)
    TextView mFragmentObservationStationTitle;
    @BindView(R.id.fragment_my_bonus_points_icon)
    ImageView mFragmentMyBonusPointsIcon;
    @BindView(R.id.fragment_my_bonus_points_tv)
    TextView mFragmentMyBonusPointsTv;
    @BindView(R.id.fragment_my_bonus_points_rl_view)
    FrameLayout mFragmentMyBonusPointsRlView;
    @BindView(R.id.fragment_my_bonus_points_rl)
    RelativeLayout mFragmentMyBonusPointsRl;
    /**
     * This row and the bonus-points and settings rows appear only for a professional user who is
     * logged in; otherwise they are hidden.
     */
    @BindView(R.id.fragment_Rehearsal_records_icon)
    ImageView mFragmentRehearsalRecordsIcon;
    @BindView(R.id.fragment_Rehearsal_records_tv)
    TextView mFragmentRehearsalRecordsTv;
    @BindView(R.id.fragment_Rehearsal_records_tv_view)
    FrameLayout mFragmentRehearsalRecordsTvView;
    @BindView(R.id.fragment_Rehearsal_records_rl)
    RelativeLayout mFragmentRehearsalRecordsRl;
    @BindView(R.id.fragment_mine_connection_icon)
    ImageView mFragmentMineConnectionIcon;
    @BindView(R.id.fragment_mine_connection_tv)
    TextView mFragmentMineConnectionTv;
    @BindView(R.id.fragment_mine_connection_rl)
    RelativeLayout mFragmentMineConnectionRl;
    @BindView(R.id.fragment_my_message_icon)
    ImageView mFragmentMyMessageIcon;
    @BindView(R.id.fragment_my_message_tv)
    TextView mFragmentMyMessageTv;
    @BindView(R.id.fragment_my_message_rl)
    RelativeLayout mFragmentMyMessageRl;
    @BindView(R.id.fragment_about_title_view)
    FrameLayout mFragmentAboutTitleView;
    /**
     * The avatar has its own listener rather than going through onClick, so its taps are not
     * filtered by NoFastClickUtils.
     */
    @BindView(R.id.personal_avatar)
    CircleImageView mAvatarView;
    @BindView(R.id.personal_name)
    TextView mPersonalName;
    @BindView(R.id.fragment_mine_sign)
    TextView mFragmentMineSign;
    @BindView(R.id.fragment_mine_about_suggest_rl)
    RelativeLayout mFragmentMineAboutSuggestRl;
    @BindView(R.id.fragment_mine_about_share_view)
    FrameLayout mFragmentMineAboutShareView;
    @BindView(R.id.fragment_mine_about_share_rl)
    RelativeLayout mFragmentMineAboutShareRl;
    @BindView(R.id.fragment_mine_place)
    TextView mFragmentMinePlace;
    @BindView(R.id.medal_layout)
    LinearLayout mMedalLayout;

    /**
     * Returned by bind in onCreateView and released in onDestroyView; a new one is made each time
     * the view is created again.
     */
    Unbinder unbinder;
    @BindView(R.id.knowlege_rl)
    RelativeLayout knowlegeRl;
    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.sign_out_rl)
    RelativeLayout signOutRl;
    @BindView(R.id.personal_layout)
    RelativeLayout mPersonalLayout;

    /**
     * Kept so initView can look up the question row, which has no bound field.
     */
    private View root;
    /**
     * The request codes are passed to startActivityForResult with the login screen and matched in
     * onActivityResult to reach the target after login.
     */
    public static final int REQUEST_CODE_QUESTION = 295;
    /**
     * Compared against requestCode in onActivityResult, where it leads to the publish screen.
     */
    public static final int RESULT_CODE_PUBLIC = 296;
    /**
     * Used by launchActivity; onActivityResult then opens the activities web page.
     */
    public static final int REQUEST_CODE_ACTIVITY = 297;


    private boolean flag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.mine_fragment, container, false);
        // Binding has to happen before initView, which uses the bound fields at once.
        unbinder = ButterKnife.bind(this, root);
        initView();
        // Logged in opens the personal info screen; logged out opens MobileLoginActivity with
        // loginType LOGIN.
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataCenter.getInstance().isLogin()){
                    PersonalInfoActivity.launch(getContext());
                }else {
                    Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
                    calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
                    startActivity(calllogin);
                }
            }
        });
        return root;
    }

    /**
     * Registers the receiver on the host activity before super; onDetach unregisters it from that
     * same activity.
     */
    @Override
    public void onAttach(Activity activity) {
        IntentFilter filter = new IntentFilter();
        // The sender must broadcast this exact literal, because onReceive compares against the
        // same string.
        filter.addAction("MobileLoginActivity.ACTION_UPDATE_USERINFO");
        activity.registerReceiver(mReceiver, filter);
        super.onAttach(activity);
    }

    /**
     * Wires listeners, starts the async detail fetch, and then draws at once from cached values;
     * the fetch later redraws through updateUI.
     */
    private void initView() {
        mFragmentMyHuoDongRl.setOnClickListener(this);
        mFragmentSmallKnowledgeRl.setOnClickListener(this);
        mFragmentMineSetting.setOnClickListener(this);
        mPersonalLayout.setOnClickListener(this);
        knowlegeRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        signOutRl.setOnClickListener(this);
        mFragmentMyBonusPointsRl.setOnClickListener(this);
        mFragmentRehearsalRecordsRl.setOnClickListener(this);
        mFragmentMineConnectionRl.setOnClickListener(this);
        mFragmentMyMessageRl.setOnClickListener(this);
        mFragmentMineAboutSuggestRl.setOnClickListener(this);
        mFragmentMineAboutShareRl.setOnClickListener(this);
        // The question row has no bound field, so it is looked up on root.
        root.findViewById(R.id.fragment_my_question_rl).setOnClickListener(this);

        // The fetch is async, so the cached drawing below runs first and its result replaces it
        // later.
        loadUserDetailInfoFromNet();

        // The location is set only when non-null; otherwise the layout's text stays.
        if (DataCenter.getInstance().getLocationDetails() != null)
            mFragmentMinePlace.setText(DataCenter.getInstance().getLocationDetails());

        // Shows the last stored login name; the logged-out block below replaces it with a
        // placeholder.
        mPersonalName.setText(DataCenter.getInstance().getLastLoginName());

        // With no cached details, these three rows keep their layout visibility. With details:
        // professional and logged in shows records, points and settings; professional and logged
        // out hides all three; non-professional hides them regardless of login.
        if (AccountCenter.getInstance().getUserDetailInfo() != null) {
            //设置签名
            if (AccountCenter.getInstance().getUserDetailInfo().getSignature() != null) {
                mFragmentMineSign.setText(AccountCenter.getInstance().getUserDetailInfo().getSignature());
            }

            //判断是否是专业人员 显示专业人员 不是隐藏
            if (AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
                //判断是否登录显示排练纪录
                if (DataCenter.getInstance().isLogin()) {
                    mFragmentRehearsalRecordsRl.setVisibility(View.VISIBLE);
                } else {
                    mFragmentRehearsalRecordsRl.setVisibility(View.GONE);
                }
                //判断是否登录显示我的积分
                if (DataCenter.getInstance().isLogin()) {
                    mFragmentMyBonusPointsRl.setVisibility(View.VISIBLE);
                } else {
                    mFragmentMyBonusPointsRl.setVisibility(View.GONE);
                }
                //判断是否登录,显示设置
                if (DataCenter.getInstance().isLogin()) {
                    mFragmentMineSetting.setVisibility(View.VISIBLE);
                } else {
                    mFragmentMineSetting.setVisibility(View.GONE);
                }
            } else {
                mFragmentRehearsalRecordsRl.setVisibility(View.GONE);
                mFragmentMyBonusPointsRl.setVisibility(View.GONE);
                mFragmentMineSetting.setVisibility(View.GONE);
            }
        }

        // Runs last, so for a logged-out user the placeholder name, signature and empty location
        // override anything set above.
        if (!DataCenter.getInstance().isLogin()) {
            signOutRl.setVisibility(View.GONE);
            mFragmentMineAboutShareView.setVisibility(View.VISIBLE);
            mFragmentMineSign.setVisibility(View.VISIBLE);
            mAvatarView.refreshDrawableState();
            mAvatarView.setImageResource(R.drawable.avatar);
            mPersonalName.setText("点击登录");
            mFragmentMineSign.setText("登录更精彩");
            mFragmentMinePlace.setText("");
        } else {
            mFragmentMineAboutShareView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws after the details are re-cached. Logged out resets the screen to placeholders;
     * logged in fills signature, location, avatar, name and row visibility from AccountCenter.
     */
    private void updateUI() {
        if (!DataCenter.getInstance().isLogin()) {
            signOutRl.setVisibility(View.GONE);
            mFragmentMineAboutShareView.setVisibility(View.GONE);
            mFragmentMineSign.setVisibility(View.VISIBLE);
            mAvatarView.refreshDrawableState();
            mAvatarView.setImageResource(R.drawable.avatar);
            mPersonalName.setText("点击登录");
            mFragmentMineSign.setText("登录更精彩");
            mFragmentMinePlace.setText("");
        } else {
            // Unlike initView, this method shows the share row for a logged-in user and hides it
            // for a logged-out one.
            mFragmentMineAboutShareView.setVisibility(View.VISIBLE);
            UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
            // With no cached details, only the share row changes; the rest of the screen stays as
            // it was drawn before.
            if (info != null) {
                if (info.getSignature() != null) {
                    mFragmentMineSign.setText(info.getSignature());
                }

                if (DataCenter.getInstance().getLocationDetails() != null)
                    mFragmentMinePlace.setText(DataCenter.getInstance().getLocationDetails());

                // A null avatar leaves the current image, for example the default avatar set while
                // logged out.
                if (info.getAvatar() != null)
                    NbzGlide.with(this).loadAvatar(info.getAvatar()).centerCrop().into(mAvatarView);

                if (info.getNickname() != null)
                    mPersonalName.setText(info.getNickname());

                // The medal layout is made visible only here, for a logged-in user whose details
                // are present.
                mMedalLayout.setVisibility(View.VISIBLE);

                signOutRl.setVisibility(View.VISIBLE);
                // Inside this branch isLogin just returned true, so for a professional user the
                // three rows end up visible unless the flag changed in between.
                if (AccountCenter.getInstance().getUserDetailInfo() != null) {
                    //设置签名
                    if (AccountCenter.getInstance().getUserDetailInfo().getSignature() != null) {
                        mFragmentMineSign.setText(AccountCenter.getInstance().getUserDetailInfo().getSignature());
                    }
                    //判断是否是专业人员 显示专业人员 不是隐藏
                    if (AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
                        //判断是否登录显示排练纪录
                        if (DataCenter.getInstance().isLogin()) {
                            mFragmentRehearsalRecordsRl.setVisibility(View.VISIBLE);
                        } else {
                            mFragmentRehearsalRecordsRl.setVisibility(View.GONE);
                        }
                        //判断是否登录显示我的积分
                        if (DataCenter.getInstance().isLogin()) {
                            mFragmentMyBonusPointsRl.setVisibility(View.VISIBLE);
                        } else {
                            mFragmentMyBonusPointsRl.setVisibility(View.GONE);
                        }
                        //判断是否登录,显示设置
                        if (DataCenter.getInstance().isLogin()) {
                            mFragmentMineSetting.setVisibility(View.VISIBLE);
                        } else {
                            mFragmentMineSetting.setVisibility(View.GONE);
                        }
                    } else {
                        mFragmentRehearsalRecordsRl.setVisibility(View.GONE);
                        mFragmentMyBonusPointsRl.setVisibility(View.GONE);
                        mFragmentMineSetting.setVisibility(View.GONE);
                    }
                }

            }
        }
    }


    /**
     * Only RESULT_OK is acted on. The target opens only if details with a non-empty nickname are
     * already cached; for example, if login succeeded but the details have not loaded yet, nothing
     * opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_PUBLIC) {
                UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
                if (userDetailInfo != null && !TextUtils.isEmpty(userDetailInfo.getNickname())) {
                    PublishActivity.launcherPublish(getContext());
                }
            } else if (requestCode == REQUEST_CODE_QUESTION) {
                UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
                if (userDetailInfo != null && !TextUtils.isEmpty(userDetailInfo.getNickname())) {
                    QuestionActivity.launch(getActivity());
                }
            } else if (requestCode == REQUEST_CODE_ACTIVITY) {
                // Builds the page address from BusinessConstants.HOST, with the user id and access
                // token appended as query parameters, and opens it in GameWebActivity titled
                // my_activities.
                String url = BusinessConstants.HOST + "/manage/mobile/game/my-activities.html?userId=" + AccountCenter.getInstance().getUserId() + "&token=" + AccountCenter.getInstance().getAccessToken();
                GameWebActivity.launch(getContext(), url, getContext().getString(R.string.my_activities));
            }
        }
    }

    /**
     * Any broadcast with the user-info action triggers a fresh detail fetch, which redraws through
     * updateUI on success.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with a null action would throw here, since equals is called on
            // getAction().
            if (intent.getAction().equals("MobileLoginActivity.ACTION_UPDATE_USERINFO")) {
                loadUserDetailInfoFromNet();
            }
        }
    };

    /**
     * Asks RemoteModule to re-cache the details in AccountCenter. Errors are ignored, so the
     * screen keeps its previous state.
     */
    private void loadUserDetailInfoFromNet() {
        RemoteModule.reCacheUserDetailInfo(new OnCacheUserDetailListener() {
            @Override
            public void onSuccess() {
                // The details may come back after the views were unbound (the screen was left).
                if (getView() != null) updateUI();
            }

            @Override
            public void onError(InvocationError error) {
            }
        });
    }

    /**
     * Every case first checks NoFastClickUtils.isFastClick to drop rapid repeat taps. Login-gated
     * cases open MobileLoginActivity with loginType LOGIN when the user is signed out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_layout:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()){
                        PersonalInfoActivity.launch(getContext());
                    }else {
                        Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
                        calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
                        startActivity(calllogin);
                    }
                }
                break;
            case R.id.sign_out_rl:
                // Needs a logged-in user. Confirming the dialog saves the nickname as the last
                // login name, which initView shows later, and then calls loginOut.
                if (!NoFastClickUtils.isFastClick() && DataCenter.getInstance().isLogin()) {
                    DialogUtils.showOutDialog(getContext(), "", getString(R.string.exit_the_sign), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
                            // With no details loaded (their request failed) there is no name to keep.
                            if (info != null) DataCenter.getInstance().setLastLoginName(info.getNickname());
                            loginOut();
                        }
                    });
                }
                break;
            case R.id.knowlege_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ArticleActivity.launch(getContext());
                }
                break;
            case R.id.about_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    AboutActivity.launcher(getContext());
                }
                break;
            case R.id.fragment_small_knowledge_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ArticleActivity.launch(getContext());
                }
                break;
            // For a logged-in user this only shows a toast; no screen opens.
            case R.id.fragment_my_huo_dong_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        showNoActivityToast();
                    } else {
                        Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
                        calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
                        startActivity(calllogin);
                    }
                }
                break;
            case R.id.fragment_my_question_rl://我的提问
                if (!NoFastClickUtils.isFastClick()) {
                    // Logged out starts login for a result, and onActivityResult then opens the
                    // question screen.
                    launchQestion();
                }
                break;
            // No login check here; the row is reachable only when initView or updateUI made it
            // visible.
            case R.id.fragment_Rehearsal_records_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ObserveMoreActivity.launcher(getContext(), PageType.MAIN_MY);
                }
                break;
            case R.id.fragment_mine_connection_rl://我的关注
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        MineConnectionActivity.launch(getContext());
                    } else {
                        Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
                        calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
                        startActivity(calllogin);
                    }
                }
                break;
            case R.id.fragment_my_bonus_points_rl://我的积分
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        MineMyBonusPointsActivity.launch(getContext());
                    } else {
                        Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
                        calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
                        startActivity(calllogin);
                    }
                }
                break;
            case R.id.fragment_my_message_rl://我的消息
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        Intent intent = new Intent(getContext(), MineMessageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
                        calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
                        startActivity(calllogin);
                    }
                }
                break;
            // No login check here either; visibility is gated by the professional and login rules.
            case R.id.fragment_mine_setting://更新设置
                if (!NoFastClickUtils.isFastClick()) {
                    MineSettingActivity.setting(getContext());
                }
                break;
            case R.id.fragment_mine_about_suggest_rl://反馈
                if (!NoFastClickUtils.isFastClick()) {
                    FeedbackActivity.launcher(getContext());
                }
                break;

            // Logged out goes through MobileLoginActivity.launch rather than the explicit login
            // intent used by the other cases.
            case R.id.fragment_mine_about_share_rl://分享
                if (!NoFastClickUtils.isFastClick()) {
                    //分享APP
                    if (!DataCenter.getInstance().isLogin()) {
                        MobileLoginActivity.launch(getContext());
                    } else {
                        String shareText = getString(R.string.share_app);
                        // The share text comes from the share_app string, and the panel is shown
                        // on the host activity.
                        ShareInfo shareInfo = new ShareInfo(shareText);
                        DialogUtils.showSharePanel(getActivity(),shareInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Local state is cleared only after the server call succeeds; on error a toast is shown and
     * the user stays logged in locally.
     */
    private void loginOut() {
        RequestUtil.loginOut(new ListenerCallback(){
            @Override
            public void onResponse(Object response) {
                // Reads the user id before clear(), because clear() removes it from AccountCenter.
                MainApplication.getInstance().onUserLoginOut(AccountCenter.getInstance().getUserId());
                AccountCenter.getInstance().clear();//清除本地缓存数据
                DataCenter.getInstance().setLogin(false);//设置为未登录
                // After the flag is set false, a device login runs and then the details reload, so
                // the screen redraws.
                loginByDevice();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        }
        );
    }

    /**
     * Logged out shows a toast and starts login with REQUEST_CODE_QUESTION; onActivityResult opens
     * QuestionActivity once the nickname is cached.
     */
    private void launchQestion() {
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(getContext().getString(R.string.please_login));
            Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
            calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
            startActivityForResult(calllogin, REQUEST_CODE_QUESTION);
        } else {
            QuestionActivity.launch(getActivity());
        }
    }

    /**
     * Same pattern with REQUEST_CODE_ACTIVITY: signed out leads to login for a result, signed in
     * opens the activities page directly.
     */
    private void launchActivity() {
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(getContext().getString(R.string.please_login));
            Intent calllogin = new Intent(getContext(), MobileLoginActivity.class);
            calllogin.putExtra("loginType",MobileLoginActivity.TYPE.LOGIN);
            startActivityForResult(calllogin, REQUEST_CODE_ACTIVITY);
        } else {
            String url = BusinessConstants.HOST + "/manage/mobile/game/my-activities.html?userId=" + AccountCenter.getInstance().getUserId() + "&token=" + AccountCenter.getInstance().getAccessToken();
            GameWebActivity.launch(getContext(), url, getContext().getString(R.string.my_activities));
        }
    }

    /**
     * Runs after sign-out. On success it reloads the details, so updateUI draws whatever login
     * state DataCenter then reports; on error it only shows a toast.
     */
    private void loginByDevice() {
        RemoteModule.loginByDevice(new OnCacheUserDetailListener() {
                                       @Override
                                       public void onSuccess() {
                                           loadUserDetailInfoFromNet();
                                       }

                                       @Override
                                       public void onError(InvocationError error) {
                                           NetWorkErrorUtils.showToastOfNormalError(error);
                                       }
                                   }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are cleared, which is why the fetch callback checks
        // getView before calling updateUI.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // Registered in onAttach, so it goes here, once, however often the view is made again.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        super.onDetach();
    }

    /**
     * Refetches on every resume, so edits made on screens opened from here appear when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserDetailInfoFromNet();
    }

    private void showNoActivityToast() {
        // Fixed text, shown as a long toast to logged-in users who tap the activities row.
        ToastUtils.showLongToast("暂无活动");
    }
}
