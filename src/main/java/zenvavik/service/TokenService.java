/*
 * Declares the endpoints for service status, device-id login, token refresh and anonymous login.
 * Each reply is wrapped in Response, and only device-id login returns AutoLoginCall. The last
 * three paths are also declared on UserService.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.post.LoginDeviceId;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

import robusoft.http.retrofit.AutoLoginCall;

public interface TokenService {
    @GET("serviceStatus")
    Call<Response<Boolean>> serviceStatus();

    @POST("user/loginWithPK")
    AutoLoginCall<Response<UserIdentityInfo>> loginByDeviceId(@Body LoginDeviceId loginDeviceId);

    @POST("user/token")
    Call<Response<UserIdentityInfo>> refreshLogin(@Body UserIdentityInfo user);

    @POST("user/anonymous")
    Call<Response<String>> loginAnonymous(@Body String encodedAppId);
}
