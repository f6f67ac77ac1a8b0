/*
 * Declares the community calls for questions, answers, topics and identifications, each an
 * AutoLoginCall wrapping Response. Where maxId sits among the paging arguments differs from call
 * to call, so callers must match them by name. Every delete is a POST to a path ending in delete,
 * not an HTTP DELETE, and payloads that are ids or counts come back as String for the caller to
 * parse.
 */
package zenvavik.service;

import compat.json.Response;

import zenvavik.bean.Answer;
import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.post.QuestionPublish;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 社区问题与回答。列表按 currentPage、pageSize 分页，maxId 为第一页返回的 Page.maxId（首次为 0）。
 */
public interface QuestionService {

    /**
     * The unfiltered feed, taking maxId first, then page and size.
     */
    @GET("questions")
    AutoLoginCall<Response<Page<Question>>> getAllQuestionList(@Query("maxId") long maxId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Same paging as getAllQuestionList plus the search text as query parameter key; Retrofit
     * leaves a null key out of the query.
     */
    @GET("questions/search")
    AutoLoginCall<Response<Page<Question>>> getAllQuestionSearchList(@Query("maxId") long maxId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("key") String key);

    /**
     * 某个用户发布的问题
     */
    @GET("questions/user/{userId}")
    AutoLoginCall<Response<Page<Question>>> getMyQuestionList(@Path("userId") long userId, @Query("maxId") long maxId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 与识别结果同名的问题，desc 为 true 时新的在前
     */
    @GET("questions/topic")
    AutoLoginCall<Response<Page<Question>>> getQuestionsOfTopic(@Query("topic") String topic, @Query("maxId") long maxId, @Query("currentPage") int currentPage, @Query("desc") boolean desc, @Query("pageSize") int pageSize);

    /**
     * Fetches one question by the id in its path; the result is a single Question, not a Page.
     */
    @GET("questions/{id}")
    AutoLoginCall<Response<Question>> getQuestionById(@Path("id") long id);

    /**
     * 发布问题，payload 为新问题的 id
     */
    @POST("questions")
    AutoLoginCall<Response<String>> publishQuestion(@Body QuestionPublish questionPublish);

    /**
     * Deletes a question with a POST; the untyped Object payload is not read into a bean.
     */
    @POST("questions/{id}/delete")
    AutoLoginCall<Response<Object>> deleteQuestion(@Path("id") long id);

    /**
     * 点赞，payload 为点赞数
     */
    @POST("questions/{id}/vote")
    AutoLoginCall<Response<String>> questionVoteUp(@Path("id") long id);

    /**
     * 回答列表
     */
    @GET("questions/{id}/answers")
    AutoLoginCall<Response<Page<Answer>>> getAnswerOfQuestion(@Path("id") long questionId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("maxId") long maxId);

    /**
     * 回答问题或回复回答，payload 为新回答的 id
     */
    @POST("answers")
    AutoLoginCall<Response<String>> answerQuestion(@Body zenvavik.bean.post.Answer answer);

    /**
     * Takes an answer id, not the question id that getAnswerOfQuestion takes.
     */
    @POST("answers/{id}/delete")
    AutoLoginCall<Response<Object>> deleteAnswer(@Path("id") long id);

    /**
     * 提问者采纳回答
     */
    @POST("answers/{id}/adopt")
    AutoLoginCall<Response<Object>> adoptAnswer(@Path("id") long id);

    /**
     * 关注/取消关注话题
     */
    @POST("topics/{id}/attention")
    AutoLoginCall<Response<Object>> addTopicAttention(@Path("id") long id);

    /**
     * Undoes addTopicAttention for the same topic id.
     */
    @POST("topics/{id}/attention/delete")
    AutoLoginCall<Response<Object>> removeTopicAttention(@Path("id") long id);

    /**
     * 认同问题的某个鉴定选项；取消认同
     */
    @POST("questions/{questionId}/identifications/{identificationId}")
    AutoLoginCall<Response<Object>> identifyFlower(@Path("questionId") long questionId, @Path("identificationId") long identificationId);

    /**
     * Withdraws agreement by the identification id alone, unlike identifyFlower, which needs the
     * question id as well.
     */
    @POST("identifications/{id}/delete")
    AutoLoginCall<Response<Object>> cancelIdentifyFlower(@Path("id") long identificationId);
}
