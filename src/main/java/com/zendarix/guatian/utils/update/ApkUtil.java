/*
 * Wraps the device identifier from UuidUtil in a small holder whose value can't change. Each
 * getDevice call asks UuidUtil again.
 */
package com.zendarix.guatian.utils.update;

import android.content.Context;

/**
 * 应用与设备信息
 */
public class ApkUtil {

    public static class Device {
        private final String deviceId;

        Device(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    public static Device getDevice(Context context) {
        return new Device(UuidUtil.getDeviceId(context));
    }
}
