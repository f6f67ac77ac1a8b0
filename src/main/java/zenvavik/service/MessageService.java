/*
 * Retrofit declarations for user messages and notifications: paged lists by category, unread
 * counts, marking as read, and deletion. The system, comment and vote paths are each declared
 * twice, once with Message and once with NotificationMessage as the page element. The same JSON is
 * therefore parsed into whichever type the chosen method names. Every call is an AutoLoginCall
 * around a Response envelope.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.Message;
import zenvavik.bean.MessageCount;
import zenvavik.bean.NotificationMessage;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.post.MessageIds;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import robusoft.http.retrofit.AutoLoginCall;

public interface MessageService {

    /**
     * Unlike the other list calls, this one sends no paging or maxId parameters.
     */
    @GET("messages/viewed")
    AutoLoginCall<Response<Page<Question>>> getMessagesViewed();

    /**
     * maxId goes with currentPage and pageSize on every paged message list here, so callers must
     * pass all three.
     */
    @GET("messages/system")
    AutoLoginCall<Response<Page<Message>>> getMessageSystem(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    @GET("messages/comment")
    AutoLoginCall<Response<Page<Message>>> getMessagesComment(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    @GET("messages/vote")
    AutoLoginCall<Response<Page<Message>>> getMessagesVote(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /**
     * This is a POST, but type and maxId travel in the query string rather than in a body.
     */
    @POST("messages/viewedAll")
    AutoLoginCall<Response<Object>> markRead(@Query("type") String type, @Query("maxId") long maxId);

    /**
     * The int type fills the {type} path segment, and the count comes back as a String. The
     * no-argument overload below uses the literal "all" segment and returns a structured
     * MessageCount instead.
     */
    @GET("messages/{type}/fetchUnViewedCount")
    AutoLoginCall<Response<String>> getFetchUnViewedCount(@Path("type") int type);

    @GET("messages/all/fetchUnViewedCount")
    AutoLoginCall<Response<MessageCount>> getFetchUnViewedCount();


    /**
     * Same path as getMessageSystem, parsed into NotificationMessage.
     */
    @GET("messages/system")
    AutoLoginCall<Response<Page<NotificationMessage>>> getNotificationSystem(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    @GET("messages/comment")
    AutoLoginCall<Response<Page<NotificationMessage>>> getNotificationComment(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /**
     * This uses the vote path, although the method name says laud.
     */
    @GET("messages/vote")
    AutoLoginCall<Response<Page<NotificationMessage>>> getNotificationLaud(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    @FormUrlEncoded
    @POST("messages/deleteAll")
    AutoLoginCall<Response<Object>> deleteNotifications(@Field("type") String type, @Field("maxId") Long maxId);

    /**
     * Overloads the form-based deleteNotifications but sends the ids as a JSON body, keyed by
     * explicit message ids rather than by type and maxId.
     */
    @POST("messages/delete")
    AutoLoginCall<Response<Object>> deleteNotifications(@Body MessageIds ids);

}
