/*
 * Thin helpers that start asynchronous requests to the weather, user, question, message and follow
 * services. Each method asks a service in Services for a call, enqueues it with the given callback
 * at once, and returns the call so the caller can cancel it. Results arrive only through the
 * callback. The callback and return types are raw, so the response type of each endpoint is stated
 * only by the local variable.
 */
package com.zendarix.guatian.utils;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.AirApi;
import zenvavik.bean.CityInfo;
import zenvavik.bean.CityList;
import zenvavik.bean.CountyList;
import zenvavik.bean.FollowsCount;
import zenvavik.bean.ListSlice;
import zenvavik.bean.MessageCount;
import zenvavik.bean.Page;
import zenvavik.bean.Province;
import zenvavik.bean.Question;
import zenvavik.bean.ShareUrl;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserFollowInfo;
import zenvavik.bean.WarningInfo;
import zenvavik.bean.WeatherAllInfo;
import zenvavik.bean.WeatherDaily;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.WeatherHourly;
import zenvavik.bean.WeatherNowForecast;
import zenvavik.bean.post.ShareMap;
import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Callback;

import robusoft.http.retrofit.AutoLoginCall;

public class RequestUtil {

    /**
     * Calls the service's getWeatherMinute endpoint with the coordinates and
     * SharedUtils.getUpdateRadarTime(), so the stored radar update time is sent with each request.
     */
    public static AutoLoginCall getWeatherNow(Callback callback, String locId, double latitude, double longitude) {
        AutoLoginCall<Response<WeatherForecast>> call = Services.weatherService.getWeatherMinute(locId, latitude, longitude, SharedUtils.getUpdateRadarTime());
        call.enqueue(callback);
        return call;
    }

    /**
     * Same arguments as getWeatherNow, but against getWeatherAllInfo, which yields a
     * WeatherAllInfo response.
     */
    public static AutoLoginCall getWeatherAllInfo(Callback callback, String locId, double latitude, double longitude) {
        AutoLoginCall<Response<WeatherAllInfo>> call = Services.weatherService.getWeatherAllInfo(locId, latitude, longitude, SharedUtils.getUpdateRadarTime());
        call.enqueue(callback);
        return call;
    }

    /**
     * shareRadar and shareTemp both send the ShareMap unchanged and both expect a ShareUrl back.
     */
    public static AutoLoginCall shareRadar(Callback callback, ShareMap shareMap) {
        AutoLoginCall<Response<ShareUrl>> call = Services.weatherService.shareRadar(shareMap);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall shareTemp(Callback callback, ShareMap shareMap) {
        AutoLoginCall<Response<ShareUrl>> call = Services.weatherService.shareTemp(shareMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * Only the location id is sent; this reaches the service's getWeatherNow, while the helper
     * named getWeatherNow above reaches getWeatherMinute.
     */
    public static AutoLoginCall getWeatherCurr(Callback callback, String locId) {
        AutoLoginCall<Response<WeatherNowForecast>> call = Services.weatherService.getWeatherNow(locId);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall queryLocation(Callback callback, String region, String space) {
        // The first argument of getLocation is always null; only region and space come from the
        // caller.
        AutoLoginCall<Response<CityInfo>> call = Services.weatherService.getLocation(null, region, space);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getWeatherDaily(Callback callback, String locId) {
        AutoLoginCall<Response<List<WeatherDaily>>> call = Services.weatherService.getWeatherDaily(locId);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getWeatherHourly(Callback callback, String locId) {
        AutoLoginCall<Response<List<WeatherHourly>>> call = Services.weatherService.getWeatherHourly(locId);
        call.enqueue(callback);
        return call;
    }

    /**
     * getProvinces, getCities and getDistricts narrow step by step: a province code selects its
     * cities, and province plus city codes select districts.
     */
    public static AutoLoginCall getProvinces(Callback callback) {
        AutoLoginCall<Response<List<Province>>> call = Services.weatherService.getProvinces();
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getCities(Callback callback, String provinceCode) {
        AutoLoginCall<Response<CityList>> call = Services.weatherService.getCities(provinceCode);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getDistricts(Callback callback, String provinceCode, String cityCode) {
        AutoLoginCall<Response<CountyList>> call = Services.weatherService.getDistricts(provinceCode, cityCode);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getLookupCity(Callback callback, String query) {
        AutoLoginCall<Response<List<CityInfo>>> call = Services.weatherService.getLookupCity(query);
        call.enqueue(callback);
        return call;
    }

    /**
     * start and num are passed through unchanged; the result is a ListSlice of WarningInfo.
     */
    public static AutoLoginCall getWeatherWarning(Callback callback, String locId, int start, int num) {
        AutoLoginCall<Response<ListSlice<WarningInfo>>> call = Services.weatherService.getWeatherWarning(locId, start, num);
        call.enqueue(callback);
        return call;
    }

    /**
     * Calls the service's getApi, whose response is an AirApi.
     */
    public static AutoLoginCall getAir(Callback callback, String locId) {
        AutoLoginCall<Response<AirApi>> call = Services.weatherService.getApi(locId);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getOtherUserInfo(Callback callback, long userId) {
        AutoLoginCall<Response<UserDetailInfo>> call = Services.userService.getOtherUserInfo(userId);
        call.enqueue(callback);
        return call;
    }

    /**
     * Returns a plain retrofit Call rather than an AutoLoginCall, matching what the user service's
     * loginOut declares.
     */
    public static Call loginOut(Callback callback) {
        Call<Response<String>> call = Services.userService.loginOut();
        call.enqueue(callback);
        return call;
    }

    /**
     * Here the callback comes second, and the remaining arguments to getQuestionsOfTopic are fixed
     * at 0L, 0, true and 20, so callers choose only the topic.
     */
    public static Call getQuestionsOfTopic(String topic, Callback callback) {
        Call<Response<Page<Question>>> call = Services.questionService.getQuestionsOfTopic(topic, 0L, 0, true, 20);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getFetchUnViewedCount(Callback callback) {
        AutoLoginCall<Response<MessageCount>> call = Services.messageService.getFetchUnViewedCount();
        call.enqueue(callback);
        return call;
    }

    /**
     * direct and maxId go to the message service as given.
     */
    public static AutoLoginCall markRead(Callback callback, String direct, long maxId) {
        AutoLoginCall<Response<Object>> call = Services.messageService.markRead(direct, maxId);
        call.enqueue(callback);
        return call;
    }

    public static AutoLoginCall getFollowsCount(Callback callback) {
        AutoLoginCall<Response<FollowsCount>> call = Services.followService.getFollowsCount();
        call.enqueue(callback);
        return call;
    }

    /**
     * Uses userService rather than followService, unlike getFollowsCount above.
     */
    public static AutoLoginCall getUserFollowInfo(Callback callback, long userId) {
        AutoLoginCall<Response<UserFollowInfo>> call = Services.userService.getUserFollowInfo(userId);
        call.enqueue(callback);
        return call;
    }
}
