/*
 * Implements the HTTP client's Authenticator hooks for the app's token scheme. requireAuth detects
 * an expired token, either from an HTTP 401 or from a business code in the JSON body. login
 * obtains a token synchronously, and auth adds business headers to requests for the app host.
 * login does the two-step anonymous device login when no access token is stored, and otherwise
 * refreshes with the stored refresh token. onLoginFailed clears the account and repeats the device
 * login, with the autoLoginCount field, shared with tryAgain and the 401 check, capping retries.
 * Every network call here uses execute(), so it blocks the calling thread.
 */
package com.zendarix.guatian.module;

import android.text.TextUtils;
import android.util.Log;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.manager.Controller;
import com.zendarix.guatian.utils.MD5Util;
import com.zendarix.guatian.utils.base64.Utility;
import com.zendarix.guatian.utils.update.UuidUtil;
import com.squareup.okhttp.Request;

import compat.json.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginDeviceId;
import zenvavik.network.BusinessConstants;
import zenvavik.network.ResposeConstants;
import zenvavik.service.Services;

import retrofit.Call;

import robusoft.http.Authenticator;
import robusoft.http.retrofit.AutoLoginCall;

/**
 * Token验证
 */
public class TokenAuthenticator implements Authenticator {
    private static final String TAG = TokenAuthenticator.class.getSimpleName();

    public TokenAuthenticator() {
    }

    @Override
    public void onLoginFailed() {
        // The count rises before each attempt. Since tryAgain recurses only while it is below 2, a
        // chain starting at 0 makes at most two attempts: 0 becomes 1 and fails, tryAgain sees 1
        // and recurses, 1 becomes 2 and fails, tryAgain sees 2 and resets to 0.
        autoLoginCount++;
        // Clearing first means the stored tokens are gone even if the new login then fails.
        AccountCenter.getInstance().clear();
        Call<Response<String>> call = Services.tokenService.loginAnonymous(Utility.base64Encode("YOUR_APP_ID"));
        try {
            retrofit.Response<Response<String>> response = call.execute();
            // Both the HTTP status and the body's business code must be OK before the payload is
            // used as the private key. Any other outcome goes to tryAgain.
            if (response.isSuccess() && response.body().getCode() == BusinessConstants.ERROR_CODE_OK) {
                String privateKey = response.body().getPayload();
                String deviceId = UuidUtil.getDeviceId(MainApplication.getInstance());
                //拼接后进行MD5
                String pwdDigest = MD5Util.getMD5(deviceId + privateKey);

                AutoLoginCall<Response<UserIdentityInfo>> loginByDeviceIdCall = Services.tokenService.loginByDeviceId(new LoginDeviceId(deviceId, pwdDigest, privateKey));
                try {
                    retrofit.Response<Response<UserIdentityInfo>> responseLogin = loginByDeviceIdCall.execute();
                    if (responseLogin.isSuccess() && responseLogin.body().getCode() == BusinessConstants.ERROR_CODE_OK) {
                        UserIdentityInfo userIdentityInfo = responseLogin.body().getPayload();
                        AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                        // After saving the identity, the application is told of the new user id
                        // and Controller refreshes the user info. This path does not reset
                        // autoLoginCount.
                        MainApplication.getInstance().onUserLoginIn(userIdentityInfo.getId(), true);
                        Controller.updateUserInfo();
                    } else {
                        tryAgain();
                    }
                } catch (IOException e) {
                    // An IOException only prints the stack trace: it neither retries nor resets
                    // autoLoginCount.
                    e.printStackTrace();
                }
            } else {
                tryAgain();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shared by onLoginFailed, tryAgain and the okhttp requireAuth. It is reset to 0 when retries
     * run out or when an HTTP 401 is seen.
     */
    private int autoLoginCount=0;//自动登录次数

    // 登录失败时重试，次数用完后重置计数
    private void tryAgain() {
        // Below 2 allows one extra attempt after the first failure in a chain that started at 0.
        if (autoLoginCount < 2) {
            Log.e("====第几遍", "" + autoLoginCount);
            onLoginFailed();
        } else {
            autoLoginCount = 0;
        }
    }

    @Override
    public synchronized boolean login() {
        Log.e("==========login", "走了");
        String accessToken = AccountCenter.getInstance().getAccessToken();

        boolean result = false;
        UserIdentityInfo userIdentityInfo;
        // With no access token, this runs the same anonymous-key and device-login sequence as
        // onLoginFailed. It does not clear the account, notify the application or retry.
        if (TextUtils.isEmpty(accessToken)) {
            Call<Response<String>> call = Services.tokenService.loginAnonymous(Utility.base64Encode("YOUR_APP_ID"));
            try {
                retrofit.Response<Response<String>> response = call.execute();
                if(response.isSuccess()&&response.body().getCode()==BusinessConstants.ERROR_CODE_OK){
                    String privateKey = response.body().getPayload();
                String deviceId = UuidUtil.getDeviceId(MainApplication.getInstance());
                //拼接后进行MD5
                String pwdDigest = MD5Util.getMD5(deviceId + privateKey);

                AutoLoginCall<Response<UserIdentityInfo>> loginByDeviceIdCall = Services.tokenService.loginByDeviceId(new LoginDeviceId(deviceId, pwdDigest, privateKey));
                try {
                    retrofit.Response<Response<UserIdentityInfo>> responseLogin = loginByDeviceIdCall.execute();
                    if(responseLogin.isSuccess()&&responseLogin.body().getCode()==BusinessConstants.ERROR_CODE_OK){
                        userIdentityInfo = responseLogin.body().getPayload();
                        AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                        // result becomes true only when the device login passes both the HTTP and
                        // business checks. Every other path, exceptions included, returns false.
                        result=true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // With a token present, a fresh UserIdentityInfo carrying only the stored refresh
            // token is sent, and the identity the server returns is saved.
            userIdentityInfo = new UserIdentityInfo();
            userIdentityInfo.setRefreshToken(AccountCenter.getInstance().getRefreshToken());
            Call<Response<UserIdentityInfo>> call = Services.tokenService.refreshLogin(userIdentityInfo);

            try {
                retrofit.Response<Response<UserIdentityInfo>> response = call.execute();
                if (response.isSuccess() && response.body().getCode() == BusinessConstants.ERROR_CODE_OK) {
                    userIdentityInfo = response.body().getPayload();
                    AccountCenter.getInstance().saveUserIdentityInfo(userIdentityInfo);
                    result = true;
                }
            } catch (IOException e) {
            }
        }
        // The value reflects only the last step: a failed refresh returns false, and no device
        // login is tried as a fallback.
        return result;
    }

    @Override
    public boolean requireAuth(retrofit.Response<?> response) {
        // Only bodies of the compat.json.Response type are inspected. A null body fails instanceof
        // and gives false.
        if (response.body() instanceof Response) {
            int code = ((Response<?>) response.body()).getCode();
            // Token expiry is signalled by this business code even when the HTTP status itself is
            // success.
            if (ResposeConstants.ERROR_CODE_TOKEN_INVALID == code) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean requireAuth(com.squareup.okhttp.Response response) {

        Log.e("===========requireAuth2", "" + response.code());
        Log.e("===========接口", "" + response.request().url());
        // Only HTTP 401 counts here. It also resets autoLoginCount, so a later onLoginFailed chain
        // gets its full two attempts.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            autoLoginCount=0;
            return true;


        }
        return false;
    }

    @Override
    public Request auth(Request request) {
        Request actualRequest = null;
        // Requests to any other host are rebuilt without business headers.
        if (request.url().toString().contains(BusinessConstants.HOST)) {
            // Bind-status and SMS-bind requests use DataCenter's getQqWxToken in place of the
            // account access token, but only when that value is non-empty.
            if ((request.url().toString().contains("/rest/user/bind/status")||request.url().toString().contains("/rest/user/sms/bind"))&&!TextUtils.isEmpty(DataCenter.getInstance().getQqWxToken())) {
                Map<String, String> headers = BusinessConstants.getBusinessHeaders(DataCenter.getInstance().getQqWxToken());
                Request.Builder builder = request.newBuilder();
                // Builder.header replaces any existing value under the same name, so these headers
                // override ones already on the request.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // 请求头部设置
                    builder.header(entry.getKey(), entry.getValue());
                }
                actualRequest = builder.build();
            } else {
                // Only null is checked here: an empty stored token still goes through
                // getBusinessHeaders.
                if (AccountCenter.getInstance().getAccessToken() != null) {
                    Map<String, String> headers = BusinessConstants.getBusinessHeaders(AccountCenter.getInstance().getAccessToken());

                    Request.Builder builder = request.newBuilder();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        // 请求头部设置
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    actualRequest = builder.build();
                } else {// 没获取到token
                    // Without a token the request is copied unchanged.
                    actualRequest = request.newBuilder()
                            .build();
                }
            }
        } else {
            actualRequest = request.newBuilder()
                    .build();
        }

        return actualRequest;
    }
}
