/*
 * Declares the follow calls, each an AutoLoginCall wrapping Response. List calls page with
 * currentPage, pageSize and maxId, but in another order than QuestionService lists, so arguments
 * must be matched by name. follow posts to a user-only path, while deletion posts to a path with
 * type and id.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.Follow;
import zenvavik.bean.FollowStatus;
import zenvavik.bean.FollowsCount;
import zenvavik.bean.Page;
import zenvavik.bean.Question;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 关注。type 与 CollectionService 相同：1 问题，3 用户，4 课程。
 */
public interface FollowService {

    /**
     * 我关注的对象（type 为 3 时是用户）
     */
    @GET("follows/{type}")
    AutoLoginCall<Response<Page<Follow>>> getFollows(@Path("type") int type, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /**
     * 我收藏的问题
     */
    @GET("questions/favorites")
    AutoLoginCall<Response<Page<Question>>> getQuestionsFavorites(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /**
     * 关注用户，返回关注后的状态
     */
    @POST("follows/user/{id}")
    AutoLoginCall<Response<FollowStatus>> follow(@Path("id") long id);

    /**
     * Unfollows by type and id with a POST to the delete path; type takes the same values as
     * getFollows, and the Object payload is not read into a typed bean.
     */
    @POST("follows/{type}/{id}/delete")
    AutoLoginCall<Response<Object>> deleteFollowByType(@Path("type") int type, @Path("id") long id);

    /**
     * 关注数与粉丝数
     */
    @GET("follows/count")
    AutoLoginCall<Response<FollowsCount>> getFollowsCount();
}
