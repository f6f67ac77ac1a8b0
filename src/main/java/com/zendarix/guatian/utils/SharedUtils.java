/*
 * Stores location, the weather city and data refresh times in one private SharedPreferences file.
 * LocationInfo and CityInfo are saved as Gson JSON strings. Every write uses apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.bean.LocationInfo;

import zenvavik.bean.CityInfo;

/**
 * 定位与天气城市的本地保存
 */
public class SharedUtils {
    private static final String SP_NAME = "guatian_location";
    /**
     * Stored as one string in the form longitude,latitude.
     */
    private static final String KEY_POSITION = "position";//经纬度 "经度,纬度"
    private static final String KEY_ADDRESS = "address";//定位的详细地址
    private static final String KEY_LOCATION = "location";//设备定位信息
    private static final String KEY_CITY = "weatherCity";//天气城市
    private static final String KEY_UPDATE_RADAR_TIME = "updateRadarTime";
    private static final String KEY_UPDATE_RAINFALL_TIME = "updateRainfallTime";
    private static final String KEY_UPDATE_TEMPERATURE_TIME = "updateTemperatureTime";

    private static final Gson GSON = new Gson();

    /**
     * Uses the application context on every call, so no caller needs to hold one.
     */
    private static SharedPreferences sp() {
        return MainApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void savePosition(String longitudeLatitude) {
        sp().edit().putString(KEY_POSITION, longitudeLatitude).apply();
    }

    public static String getPosition() {
        // Returns "" when no position has been saved, not null.
        return sp().getString(KEY_POSITION, "");
    }

    public static void saveAddress(String address) {
        sp().edit().putString(KEY_ADDRESS, address).apply();
    }

    public static String getAddress() {
        return sp().getString(KEY_ADDRESS, "");
    }

    public static void setLocation(LocationInfo locationInfo) {
        sp().edit().putString(KEY_LOCATION, GSON.toJson(locationInfo)).apply();
    }

    /**
     * 保存定位得到的天气城市
     */
    public static void saveWeatherCityData(String locId, String city, String district, double lat, double lon) {
        CityInfo cityInfo = new CityInfo();
        cityInfo.setId(locId);
        cityInfo.setCity(city);
        cityInfo.setDistrict(district);
        cityInfo.setLat(lat);
        cityInfo.setLon(lon);
        // Stores a whole new CityInfo, replacing any fields kept from an earlier save.
        sp().edit().putString(KEY_CITY, GSON.toJson(cityInfo)).apply();
    }

    /**
     * @return 保存的天气城市，未定位过时为空的CityInfo（不为null）
     */
    public static CityInfo getCity() {
        String json = sp().getString(KEY_CITY, null);
        // A missing key is checked before parsing, so Gson never receives null.
        CityInfo cityInfo = json == null ? null : GSON.fromJson(json, CityInfo.class);
        // Returning an empty CityInfo lets callers read fields without a null check; its fields
        // may still be null.
        return cityInfo == null ? new CityInfo() : cityInfo;
    }

    /**
     * @return 天气城市编号，未定位过时为""
     */
    public static String getLocId() {
        String id = getCity().getId();
        // Turns a null id, as in the empty CityInfo, into "".
        return id == null ? "" : id;
    }

    public static void setUpdateRadarTime(long time) {
        // The time is in milliseconds and is read back by getUpdateRadarTime.
        sp().edit().putLong(KEY_UPDATE_RADAR_TIME, time).apply();
    }

    /**
     * @return 最近一次请求雷达数据的时间（毫秒），从未请求时为0
     */
    public static long getUpdateRadarTime() {
        return sp().getLong(KEY_UPDATE_RADAR_TIME, 0);
    }

    public static void setUpdateRainfallTime(long time) {
        sp().edit().putLong(KEY_UPDATE_RAINFALL_TIME, time).apply();
    }

    public static void setUpdateTemperatureTime(long time) {
        sp().edit().putLong(KEY_UPDATE_TEMPERATURE_TIME, time).apply();
    }
}
