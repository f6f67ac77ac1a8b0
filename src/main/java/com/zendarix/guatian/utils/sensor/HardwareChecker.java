/*
 * Asks the SensorManager once, when constructed, whether any orientation-type sensor exists, and
 * reports that fixed answer through the SensorChecker contract.
 */
package com.zendarix.guatian.utils.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

/**
 * 方向传感器检测器
 */
public class HardwareChecker implements SensorChecker {
    public HardwareChecker(SensorManager sensorManager) {
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (deviceSensors.size() > 0) {
            orientationIsAvailable = true;
        }
    }

    /**
     * Stays false unless the constructor found at least one such sensor.
     */
    boolean orientationIsAvailable = false;

    @Override
    public boolean IsAvailable() {
        return orientationIsAvailable;
    }
}
