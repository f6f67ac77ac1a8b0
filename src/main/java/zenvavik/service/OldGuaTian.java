/*
 * Retrofit declarations for weather, air-quality, warning, sun and location data. Each method
 * except isMapFragmentHaveGame takes its full address through @Url, so the caller picks host and
 * path per request. Two envelopes are in use: Response, and ResponseTwo for the calls that take
 * signature, noncestr, timestamp and token headers. Those header values are passed in by the
 * caller on every call; nothing in this interface computes or caches them. getToKen sends appKey
 * and appSecurity as query parameters and returns a GetToken payload.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.AqiRanking;
import zenvavik.bean.CityContaminants;
import zenvavik.bean.CityEnvironment;
import zenvavik.bean.ClientLog;
import zenvavik.bean.ElementInfo;
import zenvavik.bean.ElmtnewzminuteStationNum;
import zenvavik.bean.FifteenDayInfo;
import zenvavik.bean.ForecastDay;
import zenvavik.bean.GetAirDataByPointBean;
import zenvavik.bean.GetLatAndLonByLocId;
import zenvavik.bean.GetLlLocation;
import zenvavik.bean.GetToken;
import zenvavik.bean.HourdataInfo;
import zenvavik.bean.MapFragmentIsHaveGame;
import zenvavik.bean.NewWarningBean;
import zenvavik.bean.ResponseTwo;
import zenvavik.bean.StationNumAirReal;
import zenvavik.bean.SunLowUp;
import zenvavik.bean.Temperature;
import zenvavik.bean.WeatherHistoryData;
import zenvavik.bean.YesDayTemp;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.Url;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * The signed POST calls carry stationNum or coordinates in the query string and send no body.
 * getForecastDay adds an area query, and getWeatherHistoryData adds a date String. The timestamp
 * header is a long, while the other three headers are Strings. noReadWarnNum, readWarn and
 * upErrorLog use a raw envelope with no payload type, so their data has to be read untyped.
 * getYesDayTemp takes a boxed Long locId as a query on top of the given URL.
 */
public interface OldGuaTian {
    //根据地址id获取经纬度
    @GET
    AutoLoginCall<Response<GetLatAndLonByLocId>> getLatAndLonByLocId(@Url String url);

    //昨日体感温度
    @GET
    AutoLoginCall<Response<YesDayTemp>> getYesDayTemp(@Url String url, @Query("locId") Long locId);

    //获取访问令牌
    @GET
    AutoLoginCall<ResponseTwo<GetToken>> getToKen(@Url String url, @Query("appKey") String appKey, @Query("appSecurity") String appSecurity);

    //获取最新的预警
    @POST
    AutoLoginCall<ResponseTwo<List<NewWarningBean>>> getWarnnewStation(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    //获取最新的预警
    @GET
    AutoLoginCall<Response<List<NewWarningBean>>> getWarnStationNew(@Url String url);

    //未浏览预警数量
    @GET
    AutoLoginCall<Response> noReadWarnNum(@Url String url);

    //标记当前预警为已浏览
    @POST
    AutoLoginCall<ResponseTwo> readWarn(@Url String url, @Query("wId") Long wId);

    //上传错误信息
    @POST
    AutoLoginCall<Response> upErrorLog(@Url String url, @Body ClientLog clientLog);

    //获取实时temp
    @POST
    AutoLoginCall<ResponseTwo<List<Temperature>>> getTemperature(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    //获取实时循环预报elment 刷新每分钟
    @POST
    AutoLoginCall<ResponseTwo<ElmtnewzminuteStationNum>> getElmtnewzminuteStationNum(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    /**
     * 获取人体指数 Temperature入参获取实时
     */
    @POST
    AutoLoginCall<ResponseTwo<ElementInfo>> getElementInfo(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token
            , @Query("latitude") double latitude, @Query("longitude") double longitude);

    //3小时实况
    @POST
    AutoLoginCall<ResponseTwo<List<HourdataInfo>>> getHourdataInfo(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    //15天数据
    @POST
    AutoLoginCall<ResponseTwo<FifteenDayInfo>> getFifteenDayInfo(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    //Temperature中获取实时 7天数据
    @POST
    AutoLoginCall<ResponseTwo<List<ForecastDay>>> getForecastDay(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum, @Query("area") String area);

    //地图实时站点数据
    @POST
    AutoLoginCall<ResponseTwo<StationNumAirReal>> getStationNumAirReal(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    /**
     * Both coordinates are doubles, so swapping latitude and longitude still compiles.
     * getAirDataByPointBean takes its coordinates the other way round, longitude first, and as
     * Strings.
     */
    @POST
    AutoLoginCall<ResponseTwo<SunLowUp>> getSunLowUp(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("latitude") double latitude, @Query("longitude") double longitude);
    //实时地图 经纬度
    //latitude longitude
    @POST
    AutoLoginCall<ResponseTwo<GetLlLocation>> getLlLocation(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("latitude") double latitude, @Query("longitude") double longitude);

    /*AQI排名*/
    @POST
    AutoLoginCall<ResponseTwo<AqiRanking>> getAqiRanking(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    /*污染物服务*/
    @POST
    AutoLoginCall<ResponseTwo<CityContaminants>> getCityContaminants(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    /*地图页面*/
    @POST
    AutoLoginCall<ResponseTwo<CityEnvironment>> getCityEnvironment(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum);

    /*地图页面*/
    @POST
    AutoLoginCall<ResponseTwo<GetAirDataByPointBean>> getAirDataByPointBean(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("longitude") String longitude, @Query("latitude") String latitude);

    /*历史天气*/
    @POST
    AutoLoginCall<ResponseTwo<WeatherHistoryData>> getWeatherHistoryData(@Url String url, @Header("signature") String signature
            , @Header("noncestr") String noncestr, @Header("timestamp") long timestamp, @Header("token") String token, @Query("stationNum") String stationNum, @Query("date") String date);

    /*活动*/
    @GET("activities/recommend")
    AutoLoginCall<Response<MapFragmentIsHaveGame>> isMapFragmentHaveGame();

}
