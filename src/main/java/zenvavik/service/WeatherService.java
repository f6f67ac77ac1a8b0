/*
 * Declares the weather calls, each an AutoLoginCall wrapping Response. Most take a locId naming
 * the city; the minute and all-info calls also send coordinates as lat then lon plus the last
 * radar refresh time. The city picker walks from provinces to cities to districts by codes, and
 * getWebViewHtml takes a full address through @Url instead of a path relative to the base.
 * Warnings come in two shapes: a ListSlice read by start and num, and a Page read by currentPage
 * and pageSize.
 */
package zenvavik.service;

import compat.json.Response;

import java.util.List;

import zenvavik.WeatherDetailsInfo;
import zenvavik.bean.AirApi;
import zenvavik.bean.CityInfo;
import zenvavik.bean.CityList;
import zenvavik.bean.CountyList;
import zenvavik.bean.ListSlice;
import zenvavik.bean.Page;
import zenvavik.bean.Province;
import zenvavik.bean.ShareUrl;
import zenvavik.bean.WarningInfo;
import zenvavik.bean.WeatherAllInfo;
import zenvavik.bean.WeatherDaily;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.WeatherHourly;
import zenvavik.bean.WeatherNowForecast;
import zenvavik.bean.WeatherWarnInfo;
import zenvavik.bean.post.ShareMap;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.Url;

import robusoft.http.retrofit.AutoLoginCall;

/**
 * 天气、城市与预警。locId 为 CityInfo.id；updateTime 为上次刷新雷达图的时间（毫秒）。
 */
public interface WeatherService {

    /**
     * 分钟级天气
     */
    @GET("weather/minute")
    AutoLoginCall<Response<WeatherForecast>> getWeatherMinute(@Query("locId") String locId, @Query("lat") double latitude, @Query("lon") double longitude, @Query("updateTime") long updateTime);

    /**
     * Takes the same four parameters as getWeatherMinute but returns the combined WeatherAllInfo.
     */
    @GET("weather/all")
    AutoLoginCall<Response<WeatherAllInfo>> getWeatherAllInfo(@Query("locId") String locId, @Query("lat") double latitude, @Query("lon") double longitude, @Query("updateTime") long updateTime);

    /**
     * 分享雷达图、温度图，返回分享页地址
     */
    @POST("weather/share/radar")
    AutoLoginCall<Response<ShareUrl>> shareRadar(@Body ShareMap shareMap);

    /**
     * Posts the same ShareMap body as shareRadar to the temperature share path.
     */
    @POST("weather/share/temp")
    AutoLoginCall<Response<ShareUrl>> shareTemp(@Body ShareMap shareMap);

    /**
     * 实况
     */
    @GET("weather/now")
    AutoLoginCall<Response<WeatherNowForecast>> getWeatherNow(@Query("locId") String locId);

    /**
     * 由定位得到的地区查城市；location 为 null 时不发送。
     */
    @GET("weather/location")
    AutoLoginCall<Response<CityInfo>> getLocation(@Query("location") String location, @Query("region") String region, @Query("space") String space);

    /**
     * Daily forecast as a plain list for one locId, with no paging.
     */
    @GET("weather/daily")
    AutoLoginCall<Response<List<WeatherDaily>>> getWeatherDaily(@Query("locId") String locId);

    /**
     * Hourly forecast, also a plain list keyed only by locId.
     */
    @GET("weather/hourly")
    AutoLoginCall<Response<List<WeatherHourly>>> getWeatherHourly(@Query("locId") String locId);

    /**
     * 城市选择：省份 → 城市 → 区县，及按名称查找
     */
    @GET("weather/provinces")
    AutoLoginCall<Response<List<Province>>> getProvinces();

    /**
     * Cities of one province, sending the province code as the province query parameter.
     */
    @GET("weather/cities")
    AutoLoginCall<Response<CityList>> getCities(@Query("province") String provinceCode);

    /**
     * Districts need both the province code and the city code.
     */
    @GET("weather/districts")
    AutoLoginCall<Response<CountyList>> getDistricts(@Query("province") String provinceCode, @Query("city") String cityCode);

    /**
     * Searches cities by free text; the result is a list, so several cities or none may come back.
     */
    @GET("weather/lookup")
    AutoLoginCall<Response<List<CityInfo>>> getLookupCity(@Query("query") String query);

    /**
     * 从 start 起取 num 条预警
     */
    @GET("weather/warnings")
    AutoLoginCall<Response<ListSlice<WarningInfo>>> getWeatherWarning(@Query("locId") String locId, @Query("start") int start, @Query("num") int num);

    /**
     * 空气质量
     */
    @GET("weather/air")
    AutoLoginCall<Response<AirApi>> getApi(@Query("locId") String locId);

    /**
     * 地图页预警，scope 为 "city" 等范围，category 为所选的预警类别
     */
    @GET("weather/warning/list")
    AutoLoginCall<Response<Page<WeatherWarnInfo>>> getWarnList(@Query("locId") String locId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("scope") String scope, @Query("category") int category);

    /**
     * 地图页天气详情
     */
    @GET("weather/details")
    AutoLoginCall<Response<WeatherDetailsInfo>> getWeatherDetails(@Query("locId") String locId);

    /**
     * 取整页地址的内容（如识别结果的介绍 classify/desc），payload 为 HTML
     */
    @GET
    AutoLoginCall<Response<Object>> getWebViewHtml(@Url String url);
}
