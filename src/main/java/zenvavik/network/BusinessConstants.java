/*
 * Collects the error codes and request settings shared by the network layer, and builds base URLs
 * and default request headers. setBaseURL must be called with the host before WEATHER_BASE_URL or
 * SHARE_URL is read; until then both are null. getBusinessHeaders returns a new map on every call,
 * so a caller can add to it without affecting other requests.
 */
package zenvavik.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务常量定义请放在这里
 */
public class BusinessConstants {
    public static final String HMAC_KEY = "YOUR_HMAC_KEY";

    public static final int ERROR_CODE_OK = 0;// 成功
    public static final int ERROR_CODE_NOLOGIN = 1001;//未登录
    public static final int ERROR_CODE_SERVER_ERROR = -1;// 服务器错误
    public static final int ERROR_CODE_BUSINESS_ERROR = -2;// 业务错误

    public static final int ERROR_CODE_USERNAME_ERROR = 160002;// 用户名或密码错误
    public static final int ERROR_CODE_USER_PRESENCE = 300112;// 用户名已存在
    public static final int ERROR_CODE_EXPIRE = 160005;// 登录过期
    public static final int ERROR_CODE_INVALID_TOKEN = 160004;// token无效

    public static final int ERROR_CODE_DATABASE_ERROE = 1003;//查询数据库失败

    public static final int ERROR_CODE_NO_CITY = 10001;//没有该城市
    public static final int ERROR_CODE_NO_WEATHER_NOW = 10002;// 没有实况天气数据
    public static final int ERROR_CODE_NO_WEATHER = 10003;// 没有天气数据
    public static final int ERROR_CODE_URL_ERROR = 10004;// url 格式错误
    public static final int ERROR_CODE_RADAR_ERROR = 10005;// 雷达异常
    public static final int ERROR_CODE_INTERNAL_ERROR = 10006;// 数据库操作失败，内部错误
    public static final int ERROR_CODE_COORDINATE_ERROR = 10007;// 经纬度错误

    public static final String API_VERSION = "17";
    public static final String API_VERSION_KEY = "api_version";

    public static final String APPLICATION_TYPE = "application_type";

    public static String HOST;

    private static final String HEADER_TOKEN = "token";
    public static String WEATHER_BASE_URL;
    public static String SHARE_URL;//分享的网址
    public static boolean IS_RELEASE;

    /**
     * Joins the parts with no separator. For example, mergerUrl(host, "/rest") appends "/rest"
     * directly, so a host ending in "/" would produce a doubled slash, and a null part is appended
     * as the text "null".
     */
    public static String mergerUrl(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static Map<String, String> getBusinessHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so in either case no token header is
        // sent at all.
        if (!TextUtils.isEmpty(token)) {
            headers.put(HEADER_TOKEN, token);
        }
        // The content type and API version are always added, after the token, and the map holds at
        // most three entries.
        headers.put("Content-Type", "application/json");
        headers.put(API_VERSION_KEY, API_VERSION);
        return headers;
    }

    public static void setBaseURL(String host) {
        // Both derived URLs are rebuilt from the same host on each call, so calling setBaseURL
        // again switches both together.
        WEATHER_BASE_URL = mergerUrl(host,"/rest");
        SHARE_URL = mergerUrl(host,"/m");
    }
}
