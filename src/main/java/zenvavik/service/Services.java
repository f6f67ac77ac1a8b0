/*
 * Builds shared HTTP plumbing once, when the class loads, and exposes one Retrofit proxy per
 * service interface as static final fields. All proxies come from a single Retrofit instance whose
 * base is the weather base URL plus "/", backed by defaultClient. That client retries on
 * connection failure and uses 3 s connect and 10 s read timeouts. clientWithNoRetry is built here
 * but not attached to that Retrofit instance. First access to any field runs the whole static
 * block, so a failure there makes every field unusable.
 */
package zenvavik.service;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import zenvavik.network.BusinessConstants;

import retrofit.Retrofit;

import robusoft.http.RobuHttp;

public class Services {
    /**
     * Both timeouts are in seconds, because they are applied with TimeUnit.SECONDS.
     */
    public static final int CONNECT_TIMEOUT = 3;
    public static final int READ_TIMEOUT = 10;
    /**
     * The trailing slash makes relative paths such as "user/token" resolve beneath the base path
     * instead of replacing its last segment.
     */
    private static final String baseUrl = BusinessConstants.WEATHER_BASE_URL + "/";
    public static final OkHttpClient defaultClient;
    public static final OkHttpClient clientWithNoRetry;
    public static final Retrofit retrofit;

    public static final FlowerService flowerService;
    public static final AddressService addressService;
    public static final QuestionService questionService;


    /**
     * 获取收藏服务
     */
    public static final CollectionService collectService;

    /**
     * 上传服务
     */
    public static final UploadService uploadService;


    /**
     * 用户相关
     */
    public static final UserService userService;

    /**
     * 关注服务
     */
    public static final FollowService followService;


    /**
     * 消息
     */
    public static final MessageService messageService;


    public static final TokenService tokenService;

    /**
     * 天气服务
     */
    public static final WeatherService weatherService;

    /**
     * 图片、视频下载
     */
    public static final DownloadService downloadService;

    /**
     * 错误上报
     */
    public static final ReportService reportService;

    public static final NearbyService nearbyService;

    public static final CourseServices courseServices;

    public static final OldGuaTian oldGuaTian;

    static {
        defaultClient = RobuHttp.okHttpClient();
        defaultClient.setRetryOnConnectionFailure(true);
        defaultClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        defaultClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // Only the retry flag is changed on this client. Its timeouts stay whatever
        // RobuHttp.okHttpClient returns.
        clientWithNoRetry = RobuHttp.okHttpClient();
        clientWithNoRetry.setRetryOnConnectionFailure(false);

        // Every create call below uses this one instance, so all services share baseUrl and
        // defaultClient's retry and timeout settings.
        retrofit = RobuHttp.retrofit(baseUrl, defaultClient).build();
        flowerService = retrofit.create(FlowerService.class);
        addressService = retrofit.create(AddressService.class);
        questionService = retrofit.create(QuestionService.class);
        collectService = retrofit.create(CollectionService.class);
        uploadService = retrofit.create(UploadService.class);
        userService = retrofit.create(UserService.class);
        followService = retrofit.create(FollowService.class);

        messageService = retrofit.create(MessageService.class);
        tokenService = retrofit.create(TokenService.class);
        weatherService = retrofit.create(WeatherService.class);
        downloadService = retrofit.create(DownloadService.class);
        reportService = retrofit.create(ReportService.class);
        nearbyService = retrofit.create(NearbyService.class);
        courseServices = retrofit.create(CourseServices.class);
        oldGuaTian = retrofit.create(OldGuaTian.class);

    }

}
