/*
 * Groups static entry points. One refreshes the cached user details without a listener. The other
 * three record the current time as the update moment for radar, rainfall and temperature data.
 */
package com.zendarix.guatian.manager;

import com.zendarix.guatian.module.RemoteModule;
import com.zendarix.guatian.utils.SharedUtils;

/**
 * 全局的业务调度入口
 */
public class Controller {

    /**
     * 重新拉取并缓存用户详细信息（RemoteModule.reCacheUserDetailInfo）
     */
    public static void updateUserInfo() {
        // Passes null as the listener, so no caller is told whether the refresh succeeded.
        RemoteModule.reCacheUserDetailInfo(null);
    }

    /**
     * 定位成功后请求最新雷达数据：记下请求时间，天气接口按此时间返回对应的雷达数据
     */
    public static void startDownloadRadar() {
        SharedUtils.setUpdateRadarTime(System.currentTimeMillis());
    }

    /**
     * 定位成功后请求最新降水数据
     */
    public static void startDownloadRainfall() {
        SharedUtils.setUpdateRainfallTime(System.currentTimeMillis());
    }

    /**
     * 定位成功后请求最新气温数据
     */
    public static void startDownloadTemperature() {
        SharedUtils.setUpdateTemperatureTime(System.currentTimeMillis());
    }
}
