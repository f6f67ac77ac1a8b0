/*
 * Latitude/longitude pair fixed at construction, since there are no setters. The no-arg
 * constructor leaves both values at 0.0.
 */
package com.zendarix.guatian.bean;

/**
 * 设备定位得到的经纬度。
 */
public class LocationInfo {

    private double latitude;
    private double longitude;

    public LocationInfo() {
    }

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
