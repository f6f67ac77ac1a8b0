/*
 * Declares two GET calls that take the same latitude, longitude and distance query parameters and
 * return plain lists, not pages, through AutoLoginCall.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.SickClassifyLogResult;

import retrofit.http.GET;
import retrofit.http.Query;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 附近：坐标周围 distance 米内带位置的问题与识别记录。
 */
public interface NearbyService {

    /**
     * Latitude comes before longitude here, the reverse of the order in ImageBody.position.
     */
    @GET("nearby/questions")
    AutoLoginCall<Response<List<Question>>> getNearbyQuestions(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("distance") int distance);

    @GET("nearby/classifyLogs")
    AutoLoginCall<Response<List<SickClassifyLogResult>>> getNearbyClassifyLogs(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("distance") int distance);
}
