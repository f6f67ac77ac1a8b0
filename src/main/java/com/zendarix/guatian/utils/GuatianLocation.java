/*
 * Keeps one shared location client that reports fixes periodically in battery-saving mode. Each
 * usable fix is cached, and its coordinates and address go to preferences and to the data center.
 * Its city and district are then sent to a region query; the reply saves weather-city data and
 * subscribes to a push topic built from the region id. The registered LocationListener hears of
 * failed fixes at once, and of good fixes only after the region query answers or fails. The
 * instance is built at class load, but fixes arrive only after startLocation or requestLocation.
 */
package com.zendarix.guatian.utils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.bean.LocationInfo;
import com.zendarix.guatian.data.preference.center.DataCenter;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.CityInfo;

import robu.dfer.mipushlib.RobuPush;

public class GuatianLocation {

    private static final String TAG=GuatianLocation.class.getSimpleName()+"-->{}";
    /**
     * Built eagerly, so initLocation runs on first class use and needs
     * MainApplication.getInstance() to be ready by then.
     */
    private static GuatianLocation instance = new GuatianLocation();
    private LocationClient mLocation;
    private LocationListener mBDListener;
    private String mLongitudeLatitude;

    private String mcity;
    private String maddress;
    private String mdistrict;

    /**
     * Last usable fix; stays null until the first one arrives, and is set before the region query
     * starts.
     */
    private BDLocation mBdLocation;

    public BDLocation getBdLocation() {
        return mBdLocation;
    }

    public static GuatianLocation getInstance() {
        return instance;
    }

    private GuatianLocation() {
        initLocation();
    }

    public void startLocation() {
        // Skips start on a client that is already running, so repeated calls are harmless.
        if (mLocation != null && !mLocation.isStarted()) {
            MainApplication.getInstance().getLogger().error( TAG,"GuatianLocation  mLocation.start ");
            mLocation.start();
        }
    }

    public void stopLocation() {
        if (mLocation != null) {
            mLocation.stop();
        }
    }

    public void requestLocation() {
        // mLocation is set in the constructor; a stopped client is started so it delivers a fix,
        // while a running one is asked for a fresh fix.
        if (!mLocation.isStarted()) {
            mLocation.start();
        } else {

            mLocation.requestLocation();
        }
    }

    public void setBDListener(LocationListener listener) {
        // Only one listener is kept; a later call replaces it, and null silences all callbacks.
        mBDListener = listener;
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int locType = bdLocation.getLocType();
            MainApplication.getInstance().getLogger().error( TAG,"GuatianLocation onReceiveLocation locType : " + locType);

            // Only these four result types count as usable fixes; any other type skips storage and
            // goes straight to the listener.
            if (locType == BDLocation.TypeGpsLocation ||
                    locType == BDLocation.TypeOffLineLocation ||
                    locType == BDLocation.TypeCacheLocation ||
                    locType == BDLocation.TypeNetWorkLocation) {

                mBdLocation = bdLocation;
                Address address = bdLocation.getAddress();

                // Stored as "longitude,latitude"; a fix at longitude 114.5 and latitude 37.0 gives
                // "114.5,37.0".
                mLongitudeLatitude = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
                SharedUtils.savePosition(mLongitudeLatitude);//记录经纬度
                SharedUtils.saveAddress(address.address);//记录具体定位信息

                // String concatenation turns any null part into the text "null".
                DataCenter.getInstance().setLocationDetails(address.city+address.district+address.street);//详细位置
                // The listener is not called here; the query callback calls it, so listeners see a
                // good fix only after the region step.
                getRegionCode(address.city, address.district,bdLocation);
            } else {
                if (mBDListener != null) {
                    mBDListener.onReceiveLocation(bdLocation);
                }

            }
        }
    };

    /**
     * 初始化
     */
    private void initLocation() {
        mLocation = new LocationClient(MainApplication.getInstance());
        mLocation.registerLocationListener(mListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setOpenAutoNotifyMode(60000, 1000, 1);

        option.setTimeOut(10000);


        mLocation.setLocOption(option);
    }

    /**
     * 根据城市和地区获取地区代码
     */
    private void getRegionCode(String city, final String district, final BDLocation bdLocation) {

        mcity = city;
        mdistrict = district;


        // Null parts become empty strings, so the contains checks below cannot throw and the query
        // gets "" instead of null.
        if (mcity == null) {
            mcity = "";
        }

        if (mdistrict == null) {
            mdistrict = "";
        }


        // For one city, several old district names are rewritten to new names before the query, so
        // the query and the saved district use the new name; each check runs on its own, in order.
        if (mcity.contains("邢台") && mdistrict.contains("桥东区")) {
            mdistrict = "襄都区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("桥西区")) {
            mdistrict = "信都区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("任县")) {
            mdistrict = "任泽区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("南和")) {
            mdistrict = "南和区";
        }

        if (mcity.contains("邢台") && mdistrict.contains("南和")) {
            mdistrict = "南和区";
        }

        RequestUtil.queryLocation(new ListenerCallback<Response<CityInfo>>() {
            @Override
            public void onResponse(final Response<CityInfo> response) {

                //保存设备定位信息
                LocationInfo locationInfo = new LocationInfo(bdLocation.getLatitude(),bdLocation.getLongitude());
                SharedUtils.setLocation(locationInfo);
                CityInfo cityInfo = response.getPayload();

                // Saves the raw city parameter, which may be null, with the rewritten district and
                // the coordinates returned for the city.
                SharedUtils.saveWeatherCityData(cityInfo.getId(),city,mdistrict,cityInfo.getLat(),cityInfo.getLon());

                if(mBDListener!=null){
                    mBDListener.onReceiveLocation(bdLocation);
                }

                //按地区Id 订阅天气
                String topic = "topic" + cityInfo.getId();
                MainApplication.getInstance().getLogger().error( TAG,"topic : " + topic );
                RobuPush.setSubscribe(MainApplication.getInstance(), topic);//按地区Id 订阅天气

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Nothing is stored on failure, but the listener still gets the fix, so callers
                // waiting on it are not left hanging.
                if(mBDListener!=null){
                    mBDListener.onReceiveLocation(bdLocation);
                }
            }
        }, mcity, mdistrict);
    }

    public LocationClient getmLocation() {
        return mLocation;
    }

    public interface LocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }
}
