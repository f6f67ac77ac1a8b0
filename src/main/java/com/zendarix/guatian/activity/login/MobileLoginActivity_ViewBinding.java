/*
 * Binds the mobile login screen to MobileLoginActivity. Each view id is looked up in source and
 * stored in the activity's field, and seven of those views also get click listeners that call the
 * matching handler on the activity. The binding keeps its own reference to each of those seven
 * views, so unbind can still reach them to remove the listeners after clearing the activity's
 * fields. The constructor needs the inflated login layout as source, and unbind may be called only
 * once.
 */
package com.zendarix.guatian.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarix.guatian.R;

public class MobileLoginActivity_ViewBinding<T extends MobileLoginActivity> implements Unbinder {
    protected T target;

    /**
     * Private copies of the views that carry listeners. unbind nulls the activity's fields first,
     * so the listeners are removed through these copies.
     */
    private View mLoginMobileClearIvView;
    private View mGetVcodeTvView;
    private View mLoginBtnView;
    private View mLoginProtocolView;
    private View mLoginWeiXinTvView;
    private View mLoginQQTvView;
    private View ivReadyView;

    /**
     * target is final because each anonymous listener captures it and calls its handler on it.
     */
    @UiThread
    public MobileLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLoginFinish = Utils.findRequiredViewAsType(source, R.id.login_finsh_image, "field 'mLoginFinish'", ImageView.class);
        target.mLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitle'", TextView.class);
        target.mWelcomeTip = Utils.findRequiredViewAsType(source, R.id.welcome_tip, "field 'mWelcomeTip'", TextView.class);
        target.mLoginFeatures = Utils.findRequiredViewAsType(source, R.id.login_features, "field 'mLoginFeatures'", TextView.class);
        target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.login_moblie_et, "field 'mMobileEt'", EditText.class);
        // The lookup returns a plain View, which mMobileClearView takes uncast; the same object is
        // also kept for unbinding. The description string names both the field and the method, so
        // a missing id is reported against both.
        View view = Utils.findRequiredView(source, R.id.login_moblie_clear_iv, "field 'mMobileClearView' and method 'onClear'");
        target.mMobileClearView = view;
        mLoginMobileClearIvView = view;
        // DebouncingOnClickListener ignores further clicks until its reset, posted after a click,
        // has run, so a quick double tap calls onClear only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClear();
            }
        });
        target.mVcodeEt = Utils.findRequiredViewAsType(source, R.id.login_vcode_et, "field 'mVcodeEt'", EditText.class);
        // The local view is reused for each clickable view; castView checks that the found view is
        // a TextView before it is stored in mGetVcodeTv.
        view = Utils.findRequiredView(source, R.id.login_moblie_get_vcode_tv, "field 'mGetVcodeTv' and method 'onGetVCode'");
        target.mGetVcodeTv = Utils.castView(view, R.id.login_moblie_get_vcode_tv, "field 'mGetVcodeTv'", TextView.class);
        mGetVcodeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetVCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onLogin'");
        target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
        mLoginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_protocol, "field 'mLoginProtocol' and method 'onUserProtocol'");
        target.mLoginProtocol = Utils.castView(view, R.id.login_protocol, "field 'mLoginProtocol'", TextView.class);
        mLoginProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserProtocol();
            }
        });
        // loginToFace, like the other views without a handler, needs only a typed lookup and keeps
        // no private reference.
        target.loginToFace = Utils.findRequiredViewAsType(source, R.id.activity_mobile_login_to_face, "field 'loginToFace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_weixin_sfiv, "field 'mLoginWeiXinTv' and method 'loginWinxin'");
        target.mLoginWeiXinTv = Utils.castView(view, R.id.login_weixin_sfiv, "field 'mLoginWeiXinTv'", ImageView.class);
        mLoginWeiXinTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWinxin();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_qq_sfiv, "field 'mLoginQQTv' and method 'loginQQ'");
        target.mLoginQQTv = Utils.castView(view, R.id.login_qq_sfiv, "field 'mLoginQQTv'", ImageView.class);
        mLoginQQTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginQQ();
            }
        });
        // mIntercepterView is a plain View, so findRequiredView is used with no cast.
        target.mIntercepterView = Utils.findRequiredView(source, R.id.login_intercepter_view, "field 'mIntercepterView'");
        target.mOtherLoginContent = Utils.findRequiredViewAsType(source, R.id.other_login_content, "field 'mOtherLoginContent'", LinearLayout.class);
        target.mOtherLoginText = Utils.findRequiredViewAsType(source, R.id.other_login_text, "field 'mOtherLoginText'", LinearLayout.class);
        // ivReady's listener calls onViewClicked with no argument, even though doClick receives
        // the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_ready, "field 'ivReady' and method 'onViewClicked'");
        target.ivReady = Utils.castView(view, R.id.iv_ready, "field 'ivReady'", ImageView.class);
        ivReadyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's fields are cleared first; the listeners are then removed through the
        // private copies, since the fields are already null.
        target.mLoginFinish = null;
        target.mLoginTitle = null;
        target.mWelcomeTip = null;
        target.mLoginFeatures = null;
        target.mMobileEt = null;
        target.mMobileClearView = null;
        target.mVcodeEt = null;
        target.mGetVcodeTv = null;
        target.mLoginBtn = null;
        target.mLoginProtocol = null;
        target.loginToFace = null;
        target.mLoginWeiXinTv = null;
        target.mLoginQQTv = null;
        target.mIntercepterView = null;
        target.mOtherLoginContent = null;
        target.mOtherLoginText = null;
        target.ivReady = null;

        // Setting each listener to null drops the anonymous listener, and with it the listener's
        // reference to target, from that view.
        mLoginMobileClearIvView.setOnClickListener(null);
        mLoginMobileClearIvView = null;
        mGetVcodeTvView.setOnClickListener(null);
        mGetVcodeTvView = null;
        mLoginBtnView.setOnClickListener(null);
        mLoginBtnView = null;
        mLoginProtocolView.setOnClickListener(null);
        mLoginProtocolView = null;
        mLoginWeiXinTvView.setOnClickListener(null);
        mLoginWeiXinTvView = null;
        mLoginQQTvView.setOnClickListener(null);
        mLoginQQTvView = null;
        ivReadyView.setOnClickListener(null);
        ivReadyView = null;
        // Nulling target last makes any later unbind throw at the check above.
        this.target = null;
    }
}
