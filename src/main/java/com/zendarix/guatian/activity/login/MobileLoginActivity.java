/*
 * Runs a phone-number login screen that also serves as a bind-phone screen, chosen by the TYPE
 * value passed under LOGIN_TYPE. The user types a mobile number and requests an SMS code, which
 * starts a 60-second countdown on the get-code button. Submitting the code sends a request signed
 * with an HMAC over the mobile, the code, the rnd value the server returned when the code was sent
 * (kept in DataCenter), and a timestamp. WeChat and QQ login first log in on the server, then
 * check bind status; if the phone is not bound, this screen starts a second copy of itself in BIND
 * mode and finishes when that copy returns. Each top-level request is registered by name in a
 * NetWorkCallManager so onDestroy can cancel it, and the agreement checkbox (readyLogin) gates the
 * SMS, WeChat and QQ buttons.
 */
package com.zendarix.guatian.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.UserTermsActivity;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.manager.Controller;
import com.zendarix.guatian.manager.NetWorkCallManager;
import com.zendarix.guatian.utils.DeviceUtils;
import com.zendarix.guatian.utils.LogUtils;
import com.zendarix.guatian.utils.MathUtils;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.SystemBarUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.utils.controller.InputMethodController;
import com.zendarix.guatian.wxapi.WXHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginQQ;
import zenvavik.bean.post.LoginSms;
import zenvavik.bean.post.LoginWX;
import zenvavik.bean.post.SendSms;
import zenvavik.service.Services;

import retrofit.Call;

import robusoft.http.retrofit.AutoLoginCall;

public class MobileLoginActivity extends ThirdSignActivity {
    public static final String ACTION_UPDATE_USERINFO = "MobileLoginActivity.ACTION_UPDATE_USERINFO";
    private static final String TAG = "MobileLoginActivity";
    /**
     * Intent extra key carrying a TYPE value. initUI reads it, and the bind-status fallback puts
     * TYPE.BIND under it; a missing extra leaves mType null, which behaves as login mode because
     * only BIND is ever compared.
     */
    public static final String LOGIN_TYPE = "loginType";
    private static final int ACTION_REQUEST_PERMISSIONS = 0x1;
    private static final String[] NEEDED_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};
    /**
     * Request code for the nested BIND-mode copy of this screen; onActivityResult finishes this
     * screen with RESULT_OK whatever result the child returns.
     */
    public static final int REQUEST_CODE_ACTIVITY = 329;
    /**
     * Message what value handled by mHandler; the message's obj must be the code as a String.
     */
    public static final int GET_SMS_VCODE = -50;
    private boolean flag;
    @BindView(R.id.login_finsh_image)
    ImageView mLoginFinish;
    @BindView(R.id.login_title)
    TextView mLoginTitle;
    @BindView(R.id.login_moblie_et)
    EditText mMobileEt;
    @BindView(R.id.login_moblie_clear_iv)
    View mMobileClearView;
    @BindView(R.id.login_moblie_get_vcode_tv)
    TextView mGetVcodeTv;
    @BindView(R.id.login_vcode_et)
    EditText mVcodeEt;
    @BindView(R.id.login_features)
    TextView mLoginFeatures;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.login_weixin_sfiv)
    ImageView mLoginWeiXinTv;
    @BindView(R.id.login_qq_sfiv)
    ImageView mLoginQQTv;
    @BindView(R.id.login_intercepter_view)
    View mIntercepterView;
    @BindView(R.id.login_protocol)
    TextView mLoginProtocol;
    @BindView(R.id.other_login_content)
    LinearLayout mOtherLoginContent;
    @BindView(R.id.other_login_text)
    LinearLayout mOtherLoginText;
    @BindView(R.id.welcome_tip)
    TextView mWelcomeTip;
    @BindView(R.id.iv_ready)
    ImageView ivReady;
    @BindView(R.id.activity_mobile_login_to_face)
    TextView loginToFace;
    /**
     * Set true by a reset to 0 and set false on each nonzero tick; the posted Runnable reads it
     * before scheduling the next tick.
     */
    private boolean isStopGetVcode = false;
    // the countdown's pending tick
    private Runnable mVcodeTick;
    /**
     * Countdown length in seconds, passed to hideGETVCodeButton after each code request.
     */
    private final int VCODE_DIVIDE_TIME = 60;

    /**
     * Agreement checkbox state. It starts false, so a new screen shows the unticked image, and
     * only onViewClicked changes it.
     */
    private boolean readyLogin = false;

    // Fills a received SMS verification code into the code input
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_SMS_VCODE:
                    String vCode = (String) msg.obj;
                    // An empty or null code is ignored so the field keeps what the user typed, and
                    // the isDestroyed check keeps a late message from writing into a destroyed
                    // screen.
                    if (!TextUtils.isEmpty(vCode) && !isDestroyed()) {
                        mVcodeEt.setText(vCode);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Flips readyLogin and swaps the image in the same branch, so the stored state and the icon
     * always agree.
     */
    @OnClick({R.id.activity_mobile_login_to_face})
    public void onViewClicked() {
        if (readyLogin) {
            ivReady.setImageResource(R.drawable.task_check_not);
            readyLogin = false;
        } else {
            ivReady.setImageResource(R.drawable.task_check_yes);
            readyLogin = true;
        }
    }


    /**
     * Created in onCreate; its keyboard listener is used only to save the keyboard height.
     */
    protected InputMethodController mInputMethodController;
    /**
     * Read once in initUI from the intent, then consulted by toggleLoginBtnText for the idle label
     * and by loginBySms to choose between the login and bind endpoints.
     */
    private TYPE mType;

    /**
     * LOGIN uses the normal login endpoints and shows third-party login; BIND hides third-party
     * login, relabels the screen and sends the SMS request to bindPhone.
     */
    public enum TYPE {
        LOGIN, BIND
    }

    /**
     * ButterKnife.bind must run before any view is touched. initEtListener runs before the
     * remembered number is set, so its watcher fires for that text and enables the get-code button
     * when the stored number has 11 characters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBarBackColor(this, R.color.white, false);
        setContentView(R.layout.activity_mobile_login);
        ButterKnife.bind(this);
        // On a fresh instance readyLogin is still false here, so this shows the unticked image.
        if (readyLogin) {
            ivReady.setImageResource(R.drawable.task_check_yes);
        } else {
            ivReady.setImageResource(R.drawable.task_check_not);
        }
        initEtListener();
        mLoginFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mNetWorkCallManager = new NetWorkCallManager();
        String lastMobile = DataCenter.getInstance().getLastLoginMobile();
        mMobileEt.setText(lastMobile);
        // With a remembered number, focus goes straight to the code field.
        if (!TextUtils.isEmpty(lastMobile)) {
            mVcodeEt.requestFocus();
        }
        // The blocking view consumes every touch; toggleLoginBtnText shows it during a request so
        // nothing underneath can be pressed.
        mIntercepterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mInputMethodController = new InputMethodController();
        mInputMethodController.onCreated(this);
        mInputMethodController.addKeyBoardChangeListener(new InputMethodController.OnKeyBoardChangeListener() {
            @Override
            public void onChange(InputMethodController.KEY_BOARD_STATE keyBoardState, int keyBoardHeight, boolean isInitiative) {

                // Only positive heights are saved, so the 0 reported when the keyboard closes
                // never overwrites a stored height.
                if (keyBoardHeight > 0) {
                    DataCenter.getInstance().setKeyboardHeight(keyBoardHeight);
                }
            }
        });
        // Runs last because it reads the intent and overwrites texts on views bound above.
        initUI();
    }

    private void initUI() {
        // getSerializableExtra returns null when the extra is absent, which leaves the screen in
        // login mode.
        mType = (TYPE) getIntent().getSerializableExtra(LOGIN_TYPE);
        // BIND mode hides both third-party login rows and replaces the button, title, welcome and
        // feature texts.
        if (TYPE.BIND == mType) {
            mOtherLoginContent.setVisibility(View.GONE);
            mOtherLoginText.setVisibility(View.GONE);
            mLoginBtn.setText(getString(R.string.bind));
            mLoginTitle.setText(getString(R.string.confidential_phone_number));
            mWelcomeTip.setText(getString(R.string.welcome_confidential_phone));
            mLoginFeatures.setText(getString(R.string.set_confidential_phone));
        }
    }

    private void initEtListener() {
        mMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = 0;
                if (s != null) {
                    length = s.length();
                }
                // Only the length is checked here; the full format is checked on click. For
                // example "2345678901x" has 11 characters and enables the button, but checkMobile
                // rejects it and shows a toast.
                mGetVcodeTv.setEnabled(length == 11);

                // The clear icon shows whenever there is at least one character.
                mMobileClearView.setVisibility(length <= 0 ? View.GONE : View.VISIBLE);
            }
        });
        mVcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = 0;
                if (s != null) {
                    length = s.length();
                }
                String mobile = mMobileEt.getText().toString();
                // With an invalid number this returns before touching the login button, so the
                // button keeps its previous enabled state; typing a code while the number has 10
                // digits leaves it unchanged.
                if (!checkMobile(mobile, false)) {
                    return;
                }
                mLoginBtn.setEnabled(length > 0);
            }
        });
    }

    /**
     * Setting empty text fires the mobile watcher, which hides the clear icon and disables the
     * get-code button.
     */
    @OnClick(R.id.login_moblie_clear_iv)
    void onClear() {
        mMobileEt.setText("");
    }

    /**
     * Validates with a toast, sends the request, then starts the countdown at 60. If sending
     * fails, the error callback resets the countdown to 0 and restores the button.
     */
    @OnClick(R.id.login_moblie_get_vcode_tv)
    void onGetVCode() {
        String mobile = mMobileEt.getText().toString();
        if (!checkMobile(mobile, true)) {
            return;
        }
        hideSoftInput();
        getVerifyCodeRequest(mobile);
        mGetVcodeTv.setClickable(false);
        hideGETVCodeButton(VCODE_DIVIDE_TIME);
        mVcodeEt.requestFocus();
    }

    /**
     * Both fields are trimmed. The agreement is checked before validation, and the loading state
     * is entered before the request; each error callback leaves loading state again.
     */
    @OnClick(R.id.login_btn)
    void onLogin() {
        String mobile = mMobileEt.getText().toString().trim();
        String vCode = mVcodeEt.getText().toString().trim();
        if (!readyLogin) {
            ToastUtils.showShortToast("请先阅读并同意协议");
        } else {
            if (!checkLoginInfo(mobile, vCode)) {
                return;
            }
            hideSoftInput();
            toggleLoginBtnText(true);
            loginBySms(mobile, vCode);
        }
    }

    @OnClick(R.id.login_protocol)
    void onUserProtocol() {
        UserTermsActivity.launcher(MobileLoginActivity.this);
    }

    /**
     * Starts the WeChat auth and then sets the listener for it. On completion it enters loading
     * state and passes the "code" value from the auth data to loginByWX; error and cancel both
     * show the same failure toast.
     */
    @OnClick(R.id.login_weixin_sfiv)
    void loginWinxin() {
        if (!readyLogin) {
            ToastUtils.showShortToast("请先阅读并同意协议");
        } else {
            ToastUtils.showShortToast(R.string.start_wx_login);
            WXHandler.getInstance().sendLogin(this);
            WXHandler.getInstance().setUMAuthListener(new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> authData) {
                    toggleLoginBtnText(true);
                    loginByWX(authData.get("code"));
                }

                @Override
                public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                    ToastUtils.showShortToast(R.string.do_auth_fail);
                }

                @Override
                public void onCancel(SHARE_MEDIA shareMedia, int action) {
                    ToastUtils.showShortToast(R.string.do_auth_fail);
                }
            });
        }
    }

    /**
     * Uses the inherited login call; its result arrives in the onResponse override further down,
     * which starts loginByQQ.
     */
    @OnClick(R.id.login_qq_sfiv)
    void loginQQ() {
        if (!readyLogin) {
            ToastUtils.showShortToast("请先阅读并同意协议");
        } else {
            ToastUtils.showShortToast(R.string.start_qq_login);
            login(this, SHARE_MEDIA.QQ);
        }

    }


    /**
     * Created in onCreate and cancelled in onDestroy; each registered call is keyed by one of the
     * names below.
     */
    private NetWorkCallManager mNetWorkCallManager;

    private static final String CALL_NAME_VERIFY_CODE = "verifyCode";
    /**
     * SMS login and phone binding both register under this one name.
     */
    private static final String CALL_NAME_LONGIN_SMS = "loginBySms";
    private static final String CALL_NAME_LONGIN_WX = "loginByWX";
    private static final String CALL_NAME_LONGIN_QQ = "loginByQQ";

    /**
     * In loading state the label is the logging-in text; otherwise it is the bind text in BIND
     * mode and the login text in any other mode. The same flag shows the blocking view and turns
     * off clicks on the get-code, WeChat, QQ and login buttons.
     */
    private void toggleLoginBtnText(boolean isLoading) {
        if (isDestroyed()) {
            return;
        }
        mLoginBtn.setText(isLoading ? R.string.logining : TYPE.BIND == mType ? R.string.bind : R.string.login);
        mIntercepterView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mGetVcodeTv.setClickable(!isLoading);
        mLoginWeiXinTv.setClickable(!isLoading);
        mLoginQQTv.setClickable(!isLoading);
        mLoginBtn.setPressed(isLoading);
        mLoginBtn.setClickable(!isLoading);
    }

    /**
     * Hides the keyboard using the window token of the currently focused view, with the
     * HIDE_NOT_ALWAYS flag.
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Countdown that reschedules itself once per second. From 60 it shows "60" plus the seconds
     * suffix, then 59, and so on; at 0 the button text and clickability come back. Calling it with
     * 0 from elsewhere sets isStopGetVcode and removes the tick already posted, so the chain stops
     * and a new countdown runs alone.
     */
    private void hideGETVCodeButton(final int time) {
        // Stops the self-rescheduling chain once the screen is destroyed.
        if (isDestroyed()) {
            return;
        }
        if (time == 0) {
            isStopGetVcode = true;
            mGetVcodeTv.removeCallbacks(mVcodeTick);
            mGetVcodeTv.setPressed(true);
            mGetVcodeTv.setText(R.string.get_vcode);
            mGetVcodeTv.setClickable(true);
        } else if (mGetVcodeTv != null) {
            isStopGetVcode = false;
            mGetVcodeTv.setClickable(false);
            mGetVcodeTv.setPressed(false);
            // For example, 60 shows "60" followed by the login_second string.
            mGetVcodeTv.setText(time + getString(R.string.login_second));
            // Captured for the next tick; when time is 1 the next call gets 0 and takes the reset
            // branch.
            final int finalTime = time - 1;
            mGetVcodeTv.postDelayed(mVcodeTick = new Runnable() {
                @Override
                public void run() {
                    // A reset to 0 in between (for example from a send error) sets the flag and
                    // removes this pending tick.
                    if (!isStopGetVcode) {
                        hideGETVCodeButton(finalTime);
                    }
                }
            }, 1 * 1000);
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1: "13800000000" passes, while "23800000000" and the
     * 10-digit "1380000000" fail. Null or empty input returns false before the regex runs, and
     * isToast only decides whether a failure shows a toast.
     */
    private boolean checkMobile(String mobile, boolean isToast) {
        if (TextUtils.isEmpty(mobile)) {
            if (isToast) {
                ToastUtils.showShortToast(R.string.login_check_mobile);
            }
            return false;
        } else {
            Pattern pattern = Pattern.compile("^1[0-9]{10}$");
            Matcher matcher = pattern.matcher(mobile);
            boolean result = matcher.matches();
            if (!result && isToast) {
                ToastUtils.showShortToast(R.string.login_check_mobile);
                return result;
            }
            return result;
        }
    }

    /**
     * The mobile is checked first with its own toast, so an empty code is reported only when the
     * number is valid.
     */
    private boolean checkLoginInfo(String mobile, String vcode) {
        if (checkMobile(mobile, true)) {
            if (TextUtils.isEmpty(vcode)) {
                ToastUtils.showShortToast(R.string.login_nonull_vcode);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The signature is an HMAC over the mobile and the timestamp joined as strings; mobile
     * "13800000000" with timestamp 1000 is signed as "138000000001000". On success the payload is
     * parsed as a Long and stored as rnd for the later login signature.
     */
    private void getVerifyCodeRequest(String mobile) {
        long timestamp = System.currentTimeMillis();
        SendSms sendSms = new SendSms();
        sendSms.setMobile(mobile);
        sendSms.setTimestamp(timestamp);
        sendSms.setSign(MathUtils.getHmacString(mobile + timestamp));
        Call<Response<String>> call = Services.userService.getVerifyCode(sendSms);
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> stringResponse) {
                ToastUtils.showLongToast(getString(R.string.vcode_sended));
                DataCenter.getInstance().setRnd(Long.valueOf(stringResponse.getPayload()));
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                LogUtils.i(TAG, "getVerifyCodeRequest error = " + error);
                NetWorkErrorUtils.showToastOfNormalError(error);
                // A failed send resets the countdown to 0, which cancels the pending tick and
                // makes the button clickable again.
                hideGETVCodeButton(0);
            }
        });
        mNetWorkCallManager.putCall(CALL_NAME_VERIFY_CODE, call);
    }

    //短信登陆
    private void loginBySms(String mobile, String vcode) {
        // The login signature joins mobile, code, stored rnd and timestamp, so "13800000000",
        // "1234", rnd 77 and timestamp 1000 give "13800000000123477" + "1000". The rnd comes from
        // an earlier successful code send.
        long timestamp = System.currentTimeMillis();
        LoginSms loginSms = new LoginSms();
        loginSms.setMobile(mobile);
        loginSms.setTimestamp(timestamp);
        loginSms.setCode(vcode);
        loginSms.setRnd(DataCenter.getInstance().getRnd());
        loginSms.setSign(MathUtils.getHmacString(mobile + vcode + DataCenter.getInstance().getRnd() + timestamp));
        LogUtils.i(TAG, "loginBySms");
        // The body is identical in both modes; only the endpoint differs.
        if (TYPE.BIND == mType) {
            bindBySmsCall(loginSms);
        } else {
            loginBySmsCall(loginSms);
        }
    }

    /**
     * On success the identity is saved, the application is told about the login, the result is set
     * and user info is refreshed whether or not the screen still exists. Remembering the mobile
     * and finishing happen only while the screen is alive, because they read mMobileEt.
     */
    private void loginBySmsCall(LoginSms loginSms) {
        Call<Response<UserIdentityInfo>> call = Services.userService.loginBySms(loginSms);
        call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> userIdentityInfoResponse) {
                UserIdentityInfo userIdentityInfo = userIdentityInfoResponse.getPayload();
                AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
                setResult(RESULT_OK);
                Controller.updateUserInfo();
                LogUtils.i(TAG, "loginBySms success");
                if (isDestroyed()) {
                    return;
                }
                String mobile = mMobileEt.getText().toString().trim();
                DataCenter.getInstance().setLastLoginMobile(mobile);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                LogUtils.i(TAG, "loginBySms error = " + error);
                // Leaves loading state so the user can retry.
                toggleLoginBtnText(false);
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        mNetWorkCallManager.putCall(CALL_NAME_LONGIN_SMS, call);
    }

    /**
     * 绑定验证码请求网络
     *
     * @param loginSms
     */
    private void bindBySmsCall(LoginSms loginSms) {
        // Follows the same success and error handling as SMS login, but sends the body to
        // bindPhone and calls Controller.updateUserInfo before setResult.
        Call<Response<UserIdentityInfo>> call = Services.userService.bindPhone(loginSms);
        call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> userIdentityInfoResponse) {

                LogUtils.i(TAG, "loginBySms success");
                UserIdentityInfo userIdentityInfo = userIdentityInfoResponse.getPayload();
                AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
                Controller.updateUserInfo();
                setResult(RESULT_OK);
                if (isDestroyed()) {
                    return;
                }
                String mobile = mMobileEt.getText().toString().trim();
                DataCenter.getInstance().setLastLoginMobile(mobile);
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                LogUtils.i(TAG, "loginBySms error = " + error);
                toggleLoginBtnText(false);
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        mNetWorkCallManager.putCall(CALL_NAME_LONGIN_SMS, call);
    }

    /**
     * Works in two steps. The server login returns an identity whose token is stored as the
     * QQ/WeChat token, then a bind-status check decides the outcome. The identity is saved only
     * when both the mobile and WeChat are bound; otherwise a BIND-mode copy is started. A failed
     * bind check shows a toast and finishes this screen.
     */
    private void loginByWX(String code) {
        LoginWX loginWX = new LoginWX();
        loginWX.setCode(code);
        loginWX.setDevice(DeviceUtils.getDevice(this));
        Call<Response<UserIdentityInfo>> call = Services.userService.loginByWX(loginWX);
        call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> response) {
                final UserIdentityInfo userIdentityInfo = response.getPayload();
                // Stored before the bind check; onBackPressed and onDestroy both reset it to an
                // empty string.
                DataCenter.getInstance().setQqWxToken(response.getPayload().getToken());

                AutoLoginCall<Response<UserBindStatus>> call = Services.userService.checkBindStatus();
                call.enqueue(new ListenerCallback<Response<UserBindStatus>>() {
                    @Override
                    public void onResponse(Response<UserBindStatus> response) {
                        // Here the destroyed check runs inside the bind-status callback; the QQ
                        // path checks before starting the bind-status request.
                        if (isDestroyed()) {
                            return;
                        }
                        // A null payload, an unbound mobile or unbound WeChat all lead to the bind
                        // screen.
                        if (response.getPayload() != null && response.getPayload().isMobile() && response.getPayload().isWechat()) {
                            AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                            MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
                            Controller.updateUserInfo();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The child runs in BIND mode; its return reaches onActivityResult,
                            // which finishes this screen with RESULT_OK.
                            Intent intent = new Intent(MobileLoginActivity.this, MobileLoginActivity.class);
                            intent.putExtra(LOGIN_TYPE, TYPE.BIND);
                            startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError invocationError) {
                        ToastUtils.showLongToast("登录失败,请重新登录");
                        finish();
                    }
                });
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                toggleLoginBtnText(false);
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        mNetWorkCallManager.putCall(CALL_NAME_LONGIN_WX, call);
    }

    /**
     * Same two-step flow as WeChat, using the QQ access token and open id, and requiring the
     * mobile and QQ to be bound.
     */
    private void loginByQQ(String accessToken, String openId) {
        LoginQQ loginQQ = new LoginQQ();
        loginQQ.setAccessToken(accessToken);
        loginQQ.setOpenId(openId);
        Call<Response<UserIdentityInfo>> call = Services.userService.loginByQQ(loginQQ);
        call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
            @Override
            public void onResponse(Response<UserIdentityInfo> response) {
                final UserIdentityInfo userIdentityInfo = response.getPayload();
                DataCenter.getInstance().setQqWxToken(response.getPayload().getToken());
                if (isDestroyed()) {
                    return;
                }
                AutoLoginCall<Response<UserBindStatus>> call = Services.userService.checkBindStatus();
                call.enqueue(new ListenerCallback<Response<UserBindStatus>>() {
                    @Override
                    public void onResponse(Response<UserBindStatus> response) {
                        // Only a non-null payload with both the mobile and QQ bound completes
                        // login here.
                        if (response.getPayload() != null && response.getPayload().isMobile() && response.getPayload().isQq()) {
                            AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                            MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), false);
                            Controller.updateUserInfo();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent(MobileLoginActivity.this, MobileLoginActivity.class);
                            intent.putExtra(LOGIN_TYPE, TYPE.BIND);
                            startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError invocationError) {
                        ToastUtils.showLongToast("登录失败,请重新登录");
                        finish();
                    }
                });

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                toggleLoginBtnText(false);
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
        mNetWorkCallManager.putCall(CALL_NAME_LONGIN_QQ, call);
    }


    /**
     * QQ results enter loading state before loginByQQ. WeChat results go straight to loginByWX,
     * since the WeChat button's own listener enters loading state itself.
     */
    @Override
    public void onResponse(SHARE_MEDIA platform, SIGN_TYPE action, Map<String, String> data) {
        super.onResponse(platform, action, data);
        if (platform == SHARE_MEDIA.QQ) {
            toggleLoginBtnText(true);
            loginByQQ(data.get("access_token"), data.get("openid"));
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            loginByWX(data.get("code"));
        }
    }

    /**
     * Clears the stored third-party token and reports RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DataCenter.getInstance().setQqWxToken("");
        setResult(RESULT_OK);
    }

    @Override
    public void onErrorResponse(SHARE_MEDIA platform, SIGN_TYPE action) {
        super.onErrorResponse(platform, action);
        ToastUtils.showShortToast(R.string.do_auth_fail);
    }

    /**
     * Cancels every registered request and clears the third-party token.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNetWorkCallManager.cancel();
        DataCenter.getInstance().setQqWxToken("");
    }

    /**
     * A return from the BIND copy finishes this screen with RESULT_OK, a cancelled result for
     * request code 0 finishes it, and every other request code is handed to mUmShareAPI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACTIVITY) {//绑定手机号界面返回
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 0) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else {

            mUmShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the screen in login mode, since no LOGIN_TYPE extra is added, and without waiting for
     * a result.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MobileLoginActivity.class);
        context.startActivity(intent);
    }
}
