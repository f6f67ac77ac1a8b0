/*
 * Checks once, when constructed, whether any rotation-vector sensor is listed, and returns that
 * cached result from IsAvailable.
 */
package com.zendarix.guatian.utils.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class RotationVectorChecker implements SensorChecker {

    public RotationVectorChecker(SensorManager sensorManager) {
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ROTATION_VECTOR);
        if (deviceSensors.size() > 0) {
            rotationVectorIsAvailable = true;
        }
    }

    /**
     * Package-private and false by default; only the constructor sets it.
     */
    boolean rotationVectorIsAvailable = false;

    @Override
    public boolean IsAvailable() {
        return rotationVectorIsAvailable;
    }
}
