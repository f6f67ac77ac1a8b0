/*
 * Retrofit declarations for training courses, exam papers, evaluations, the wrong-question book
 * and drills, each wrapped in AutoLoginCall around a Response envelope. Paths written in the
 * annotations resolve against the Retrofit base URL. Methods marked with a bare @GET or @POST take
 * the whole address from an @Url argument, so the caller decides which endpoint is hit. On
 * findThisExamResult, the id query is appended to that caller-supplied URL. EvaluationBody serves
 * as the request body for starting, answering and ending both plain and special exams.
 * getEvaluationThis and getMyDrillList send type as a String, while getCourseList sends it as an
 * int.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.DrillInfo;
import zenvavik.bean.AblityBean;
import zenvavik.bean.AlreadyExamBean;
import zenvavik.bean.CourseInfo;
import zenvavik.bean.ErrorQuestionOVerview;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationBody;
import zenvavik.bean.ObserverThreeTop;
import zenvavik.bean.Page;
import zenvavik.bean.YiJianAndBeginExamBean;
import zenvavik.bean.ZhThisExamResultBean;
import zenvavik.bean.ZongheBean;
import zenvavik.bean.ZuoZhengResult;
import zenvavik.bean.ZxAndCtResultBean;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.Url;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 1.培训课程
 * 2.模拟考试
 * 3.我的错误题
 */

public interface CourseServices {

    /**
     * 培训课程
     *
     * @param type 0为在线课程，1为线上考试
     */
    @GET("courses/list")
    AutoLoginCall<Response<Page<CourseInfo>>> getCourseList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("type") int type, @Query("courseCategoryId") int courseCategoryId);

    /**
     * Takes no parameters, so the server returns the whole category list unpaged.
     */
    @GET("coursesCategory/findList")
    AutoLoginCall<Response<List<ObserverThreeTop>>> getObserverThreeTopList();

    /**
     * 根据等级获取试卷列表
     *
     * @param status 0:全部，1:初级，2:中级，3:高级
     */
    @GET("examPaper/findList")
    AutoLoginCall<Response<Page<CourseInfo>>> getEvaluation(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("status") int status);

    /**
     * Sends and receives the same EvaluationBody type, so a body returned here can be passed on to
     * later answer or end calls without converting it.
     */
    @POST("exam/startAnswer")
    AutoLoginCall<Response<EvaluationBody>> startAnswer(@Body EvaluationBody evaluationBody);

    /**
     * The response payload is typed as Object, so the client gets back only the envelope's status
     * and cannot read structured result fields.
     */
    @POST("exam/endAnswer")
    AutoLoginCall<Response<Object>> endAnswer(@Body EvaluationBody evaluationBody);

    /**
     * 我的能力评估
     */
    @GET("examItem/selectUsreCapacity")
    AutoLoginCall<Response<AblityBean>> findMyAbility();

    /**
     * 获取选择题分页
     */
    @GET("examItem/selectExamItem")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getEvaluationItem(@Query("examId") long examId, @Query("problemId") long questionId, @Query("paperId") long paperId);

    /**
     * This hits the same path as getEvaluationItem but leaves out problemId. Retrofit sends only
     * the declared queries, so the server receives just examId and paperId. Note that
     * getEvaluationItem names its Java parameter questionId but sends it as problemId.
     */
    @GET("examItem/selectExamItem")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getEvaluationItemFirst(@Query("examId") long examId, @Query("paperId") long paperId);

    /**
     * 提交答案
     */
    @POST("examItem/nextQuestions")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> submitAnswer(@Body EvaluationBody evaluationBody);

    /**
     * 获取答题卡数据 （显示错题）
     */
    @GET("exam/firstAnswer")
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getFirstAnswer(@Query("paperId") long examId);

    /**
     * 综合测评 选择题库列表
     */
    @GET("examQuestionCategory/find")
    AutoLoginCall<Response<List<ZongheBean>>> getZongheTypeList();

    /**
     * 根据提id获取左正右议的提的相关信息
     */
    @GET("classify/detail")
    AutoLoginCall<Response<ZuoZhengResult>> getZuoZheng(@Query("id") long propId);

    /**
     * 我的错题本
     * 获取数据
     */
    @GET("examQuestionWorng/selectCount")
    AutoLoginCall<Response<List<ErrorQuestionOVerview>>> getMyErrorQuestion();

    /**
     * 删除错题本
     */
    @GET
    AutoLoginCall<Response<Object>> deleteMyErrorPaper(@Url String url);

    /**
     * 综合测评  专项测评  从这以后都是综合测评专项测评
     */
    @GET
    AutoLoginCall<Response<EvaluationAnsweredInfo>> getZxExamList(@Url String url);

    /**
     * 一键测评和开始测评
     */
    @POST
    AutoLoginCall<Response<Object>> yijianAndBeginExamIds(@Url String url, @Body YiJianAndBeginExamBean yiJianAndBeginExamBean);

    /**
     * 一键测评和开始测评  的提交
     */
    @POST
    AutoLoginCall<Response<EvaluationAnsweredInfo>> submitZxAndCtbAnswer(@Url String url, @Body EvaluationBody evaluationBody);

    /**
     * 专项测评综合测评  的试卷交卷
     */
    @POST("exam/endSpecialAnswer")
    AutoLoginCall<Response<ZxAndCtResultBean>> endSpecialAnswer(@Body EvaluationBody evaluationBody);

    /**
     * 专项测评综合测评  试卷再测  一样的
     */
    @GET
    AutoLoginCall<Response<EvaluationAnsweredInfo>> paperAgin(@Url String url);

    /**
     * 专项测评综合测评  本次测评结果
     *
     * @param examId 本次测评的考试 id
     */
    @GET
    AutoLoginCall<Response<ZhThisExamResultBean>> findThisExamResult(@Url String url, @Query("id") long examId);

    /**
     * 已测评试卷数目
     */
    @GET("exam/countExam")
    AutoLoginCall<Response<Integer>> getAlreadyExamNum();

    /**
     * 已测评试卷分页查询
     */
    @GET("exam/findPaperList")
    AutoLoginCall<Response<Page<AlreadyExamBean>>> getAlreadyExamList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 测评分页查询
     *
     * @param type 0日常考试 1综合测评 2专项测评
     */

    @GET("exam/findList")
    AutoLoginCall<Response<Page<CourseInfo>>> getEvaluationThis(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("type") String type);


    /**
     * 我的练习
     */
    @GET("drillType/findList")
    AutoLoginCall<Response<Page<DrillInfo>>> getDrillList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * drill/findList?currentPage=1&pageSize=6&type=1
     * type  0tp练习 1vt练习
     */

    @GET("drill/findList")
    AutoLoginCall<Response<Page<DrillInfo>>> getMyDrillList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("type") String type);


}
