/*
 * Reports through SensorChecker whether the device has both a magnetic-field sensor and an
 * accelerometer, checked once when the object is constructed.
 */
package com.zendarix.guatian.utils.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class MagneticFieldChecker implements SensorChecker {
    public MagneticFieldChecker(SensorManager sensorManager) {
        List<Sensor> magneticSensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // If either list is empty the flag stays false, and the answer never changes after
        // construction.
        if (magneticSensors.size() > 0 && accelerometers.size() > 0) {
            magneticIsAvailable = true;
        }
    }

    boolean magneticIsAvailable = false;

    @Override
    public boolean IsAvailable() {
        return magneticIsAvailable;
    }
}
