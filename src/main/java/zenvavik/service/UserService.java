/*
 * Declares user endpoints: profiles, feedback and error reports, logins by SMS, WeChat, QQ, device
 * id or anonymous app id, account binding, verification codes and bonus points. Profile, feedback,
 * bind-status and device-id login calls return AutoLoginCall. SMS, WeChat and QQ login, binding
 * and verification-code calls return plain Call. Every reply is wrapped in Response.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.MineBonusPointsBean;
import zenvavik.bean.MineBonusPointsListBean;
import zenvavik.bean.Page;
import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserFollowInfo;
import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.BaseUserInfo;
import zenvavik.bean.post.FeedBack;
import zenvavik.bean.post.LoginDeviceId;
import zenvavik.bean.post.LoginQQ;
import zenvavik.bean.post.LoginSms;
import zenvavik.bean.post.LoginWX;
import zenvavik.bean.post.ReportError;
import zenvavik.bean.post.SendSms;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

import robusoft.http.retrofit.AutoLoginCall;

public interface UserService {


    /**
     * 用户信息
     */

    @GET("user/info/{id}")
    AutoLoginCall<Response<UserDetailInfo>> getOtherUserInfo(@Path("id") long id);

    @GET
    AutoLoginCall<Response<UserDetailInfo>> getUserDetailInfo(@Url String url, @Header("token") String token, @Header("Content-Type") String type, @Header("api_version") String version);

    @POST("feedbacks")
    AutoLoginCall<Response<Object>> submitFeedBack(@Body FeedBack feedBack);

    @POST("classify/reportError")
    AutoLoginCall<Response<Object>> submitReportError(@Body ReportError reportError);


    @POST("user/updateUser")
    AutoLoginCall<Response<Object>> updateUserInfo(@Body BaseUserInfo userInfo);

    /**
     * 用户信息及关注情况
     */
    @GET("user/infoWithFollows/{id}")
    AutoLoginCall<Response<UserFollowInfo>> getUserFollowInfo(@Path("id") long id);



    /**
     * 登陆
     */
    @POST("user/sms")
    Call<Response<UserIdentityInfo>> loginBySms(@Body LoginSms loginSms);

    @POST("user/wechat")
    Call<Response<UserIdentityInfo>> loginByWX(@Body LoginWX loginWX);

    @POST("user/qq")
    Call<Response<UserIdentityInfo>> loginByQQ(@Body LoginQQ loginQQ);

    /**
     * Same path and types as TokenService.loginByDeviceId.
     */
    @POST("user/loginWithPK")
    AutoLoginCall<Response<UserIdentityInfo>> loginByDeviceId(@Body LoginDeviceId loginDeviceId);


    /**
     * Posts the current identity to obtain a refreshed one. It is also declared on TokenService.
     */
    @POST("user/token")
    Call<Response<UserIdentityInfo>> refreshLogin(@Body UserIdentityInfo user);

    /**
     * The Base64-encoded app id itself is the request body, serialised by the Retrofit converter.
     */
    @POST("user/anonymous")
    Call<Response<String>> loginAnonymous(@Body String encodedAppId);


    /**
     * Sends no body, and the reply's payload is typed as a String.
     */
    @POST("user/logout")
    Call<Response<String>> loginOut();
    /**
     * 绑定
     */
    @POST("user/sms/bind")
    Call<Response<UserIdentityInfo>> bindPhone(@Body LoginSms loginSms);

    @POST("user/wechat/bind")
    Call<Response<UserIdentityInfo>> bindWX(@Body LoginWX loginWX);

    @POST("user/qq/bind")
    Call<Response<UserIdentityInfo>> bindQQ(@Body LoginQQ loginQQ);


    /**
     * Returns which login methods the current account has bound.
     */
    @GET("user/bind/status")
    AutoLoginCall<Response<UserBindStatus>> checkBindStatus();


    /**
     * 获取验证码
     */

    @POST("sms/verify")
    Call<Response<String>> getVerifyCode(@Body SendSms sendSms);


    /**
     * 积分
     */
    @GET("account/selectUserAccount")
    Call<Response<MineBonusPointsBean>> getMineBonusPoints();

    /**
     * For page 2 with size 20 the request carries currentPage=2 and pageSize=20 as query
     * parameters.
     */
    @GET("accountLog/selectByUserAccountLog")
    AutoLoginCall<Response<Page<MineBonusPointsListBean>>>
    getMineBonusPointsList(@Query("currentPage") int page,
                           @Query("pageSize") int pageSize);
    /**
     * 人脸登录
     */
    @POST("user/sms/mobile")
    Call<Response<UserIdentityInfo>> loginBySmsByFace(@Body LoginSms loginSms);


}
