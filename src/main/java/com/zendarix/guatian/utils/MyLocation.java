/*
 * One-shot, high-accuracy locator kept as a shared instance. Each fix either builds a
 * space-separated province, city and district text plus a "longitude,latitude" string, or clears
 * both on failure. The listener is then notified and the client is stopped, so every later request
 * starts it again. getLocation hands out the newest text once and keeps it as the fallback for
 * later calls.
 */
package com.zendarix.guatian.utils;

import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.data.preference.center.DataCenter;

import common.utils.LogUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.service.Services;

import retrofit.Call;

public class MyLocation {

    private static final String TAG = MyLocation.class.getSimpleName();
    private static MyLocation instance = new MyLocation();
    private Call<Response<String>> mCallAddressCode;
    private LocationClient mLocation;
    private LocationListener mBDListener;
    /**
     * Fresh text from the latest fix; getLocation consumes it and sets it back to null.
     */
    private String mCurrentLocation;
    /**
     * Last text handed out; it survives failed fixes, so callers keep getting the previous place.
     */
    private String mLastLocation;
    private String mLongitudeLatitude;

    public static MyLocation getInstance() {
        return instance;
    }

    private MyLocation() {
        initLocation();
    }

    public void startLocation() {
        if (mLocation != null && !mLocation.isStarted()) {
            mLocation.start();
        }
    }

    public void stopLocation() {
        if (mLocation != null) {
            mLocation.stop();
        }
    }

    public void requestLocation() {
        if (!mLocation.isStarted()) {
            mLocation.start();
        } else {
            mLocation.requestLocation();
        }
    }

    public void setBDListener(LocationListener listener) {
        mBDListener = listener;
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int locType = bdLocation.getLocType();
            LogUtil.i(TAG, "locType = " + locType);

            if (locType == BDLocation.TypeGpsLocation ||
                    locType == BDLocation.TypeOffLineLocation ||
                    locType == BDLocation.TypeCacheLocation ||
                    locType == BDLocation.TypeNetWorkLocation) {
                Address address = bdLocation.getAddress();

                String location;
                // An empty province gives empty text, which getLocation treats as no new value.
                if (TextUtils.isEmpty(address.province)) {
                    location = "";
                } else if (TextUtils.equals(address.province, address.city)) {
                    location = address.province + " " + address.district;
                } else {
                    location = address.province + " " + address.city + " " + address.district;
                }
                LogUtil.i(TAG, "location = " + location);
                // trim drops a trailing space left by an empty district; "X " becomes "X".
                mCurrentLocation = location.trim();

                mLongitudeLatitude = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
            } else {
                mCurrentLocation = null;
                mLongitudeLatitude = null;
                LogUtil.i(TAG, "百度定位失败：" + locType);
            }
            if (mBDListener != null) {
                mBDListener.onReceiveLocation(bdLocation);
            }

            // The client stops after every callback, good or failed, so each start yields one fix.
            stopLocation();
        }
    };

    /**
     * 初始化
     */
    private void initLocation() {
        mLocation = new LocationClient(MainApplication.getInstance());
        mLocation.registerLocationListener(mListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0, together with the stop after each callback, makes every request a
        // single fix.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        mLocation.setLocOption(option);
    }

    public String getLocation() {
        // New text moves into mLastLocation and is cleared, so repeated calls return the same
        // value; the result is null until the first non-empty fix.
        if (!TextUtils.isEmpty(mCurrentLocation)) {
            mLastLocation = mCurrentLocation;
            mCurrentLocation = null;
        }
        return mLastLocation;
    }

    public String getLongitudeLatitude() {
        // Returns "" rather than null when there is no fix or the last one failed.
        return TextUtils.isEmpty(mLongitudeLatitude) ? "" : mLongitudeLatitude;
    }

    /**
     * 根据城市和地区获取地区代码
     */
    private void getRegionCode(String city, final String district) {
        // The call is kept in a field; a code is saved only when the payload is non-empty.
        mCallAddressCode = Services.addressService.getAddressCode(city, district);
        mCallAddressCode.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                String code = response.getPayload();
                if (!TextUtils.isEmpty(code)) {
                    DataCenter.getInstance().setCurrentLocationCode(code);
                    LogUtil.i(TAG, "定位Code : " + code);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                LogUtil.i(TAG, "获取地区码失败：errorType => " + error.getErrorType());
            }
        });
    }

    public interface LocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }
}
