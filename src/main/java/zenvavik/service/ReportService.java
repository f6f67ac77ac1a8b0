/*
 * Declares one report call: type and id go in the path, the reason goes as a query parameter
 * rather than a body, and the payload comes back as a String.
 */
package zenvavik.service;

import compat.json.Response;

import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 举报：type 1 问题，2 回答，3 用户；reason 为举报理由。
 */
public interface ReportService {

    @POST("reports/{type}/{id}")
    AutoLoginCall<Response<String>> report(@Path("type") int type, @Path("id") long id, @Query("reason") String reason);
}
