/*
 * Returns the device identifier obtained from UuidUtil for the given context.
 */
package com.zendarix.guatian.utils;

import android.content.Context;

import com.zendarix.guatian.utils.update.UuidUtil;

public class DeviceUtils {

    /**
     * 设备唯一标识，登录时上报
     */
    public static String getDevice(Context context) {
        return UuidUtil.getDeviceId(context);
    }
}
