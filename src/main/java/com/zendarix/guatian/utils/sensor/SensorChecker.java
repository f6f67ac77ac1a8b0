/*
 * Shared contract: each checker answers whether the sensors it needs are present.
 */
package com.zendarix.guatian.utils.sensor;

public interface SensorChecker {
    boolean IsAvailable();
}
