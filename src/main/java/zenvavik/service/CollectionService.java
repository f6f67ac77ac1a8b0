/*
 * Retrofit declarations for the follow and favorites endpoints. Every call is wrapped in
 * AutoLoginCall around a Response envelope. List calls page with currentPage and pageSize, and
 * getCollections also sends maxId.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.Collection;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.Page;
import zenvavik.bean.Question;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import robusoft.http.retrofit.AutoLoginCall;

public interface CollectionService {

    @GET("follows")
    AutoLoginCall<Response<Page<Collection>>> getCollections(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);


    @GET("questions/favorites")
    AutoLoginCall<Response<Page<Question>>> getUserConnectionCommunityQuestionList(@Query("userId")long userId, @Query("currentPage")int currentPage, @Query("pageSize")int pageSize);

    @GET("courses/favorites")
    AutoLoginCall<Response<Page<CourseInfo>>> getUserConnectionPeixunQuestionList(@Query("userId")long userId, @Query("currentPage")int currentPage, @Query("pageSize")int pageSize);

    /**
     * Both values become path segments; for example, type 2 and id 15 post to follows/2/15.
     */
    @POST("follows/{type}/{id}")
    AutoLoginCall<Response<String>> collect(@Path("type")int type, @Path("id") long id);


    /**
     * This is the same path as collect with "/delete" appended, so removal is keyed by type and
     * target id.
     */
    @POST("follows/{type}/{id}/delete")
    AutoLoginCall<Response<Object>> deleteCollectionByType(@Path("type")int type, @Path("id") long id);

    /**
     * This removes by a single id with no type segment, unlike deleteCollectionByType.
     */
    @POST("follows/{id}/delete")
    AutoLoginCall<Response<Object>> deleteCollection(@Path("id") long id);

}
