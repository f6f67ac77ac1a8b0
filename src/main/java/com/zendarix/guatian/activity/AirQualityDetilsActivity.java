/*
 * Shows detailed air quality for the user's location, and onCreate picks one of two request paths.
 * When the stored city or the "pro" extra contains 河北, it shows the ranking text and middle layout
 * and calls getStationNumAirReal. That method looks up a station number from the stored latitude
 * and longitude, then starts three independent requests whose callbacks fill the environment
 * readings, the province ranking and the six pollutant values. Otherwise those two views are
 * hidden, the city name comes from the "city" extra, and getAirDataByPointBean fills the same AQI,
 * time and pollutant views from one response whose numbers arrive as strings. Every request signs
 * its parameters with MD5Util.getOldMD5 and sends "gt", the current time in milliseconds and the
 * stored token, and failures are only logged through NetWorkErrorUtils.upErrorLog.
 */
package com.zendarix.guatian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.MD5Util;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.SharedUtils;
import com.zendarix.guatian.widget.CircleProgressBar;

import compat.ListenerCallback;
import compat.http.InvocationError;

import java.util.HashMap;
import java.util.Map;

import zenvavik.bean.AqiRanking;
import zenvavik.bean.CityContaminants;
import zenvavik.bean.CityEnvironment;
import zenvavik.bean.ElementInfo;
import zenvavik.bean.GetAirDataByPointBean;
import zenvavik.bean.ResponseTwo;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;
import zenvavik.network.BusinessConstants;

/**
 * 显示空气质量的详细信息，河北省内与省外分别请求不同的接口
 */

public class AirQualityDetilsActivity extends AppCompatActivity {
    //返回按钮
    @BindView(R.id.activity_air_quality_detils_back_image)
    ImageView mActivityAirQualityDetilsBackImage;
    //地址
    @BindView(R.id.activity_air_quality_detils_location_name)
    TextView mActivityAirQualityDetilsLocationName;
    //AQI数值
    @BindView(R.id.activity_air_quality_detils_air_zhiliang_num)
    TextView mActivityAirQualityDetilsAirZhiliangNum;
    //空气质量等级
    @BindView(R.id.activity_air_quality_detils_ari_zhiliang)
    TextView mActivityAirQualityDetilsAriZhiliang;
    //更新时间
    @BindView(R.id.activity_air_quality_detils_refresh_time)
    TextView mActivityAirQualityDetilsRefreshTime;
    /**
     * Gauge set from the AQI in both request paths, using the same piecewise progress formula in
     * each callback.
     */
    @BindView(R.id.progressBar)
    CircleProgressBar mProgressBar;
    //全省排名
    @BindView(R.id.activity_air_quality_detils_paiming)
    TextView mActivityAirQualityDetilsPaiming;
    //气温
    @BindView(R.id.activity_air_quality_detils_temp_num)
    TextView mActivityAirQualityDetilsTempNum;
    //湿度
    @BindView(R.id.activity_air_quality_detils_water_num)
    TextView mActivityAirQualityDetilsWaterNum;
    //风速
    @BindView(R.id.activity_air_quality_detils_wind_num)
    TextView mActivityAirQualityDetilsWindNum;
    //PM2.5
    @BindView(R.id.activity_air_quality_detils_pm25_tv)
    TextView mActivityAirQualityDetilsPm25Tv;
    //PM2.5背景
    @BindView(R.id.activity_air_quality_detils_pm25_bg)
    ImageView mActivityAirQualityDetilsPm25Bg;
    //PM10
    @BindView(R.id.activity_air_quality_detils_pm10_tv)
    TextView mActivityAirQualityDetilsPm10Tv;
    //PM10背景
    @BindView(R.id.activity_air_quality_detils_pm10_bg)
    ImageView mActivityAirQualityDetilsPm10Bg;
    //S02
    @BindView(R.id.activity_air_quality_detils_s02_tv)
    TextView mActivityAirQualityDetilsS02Tv;
    //S02背景
    @BindView(R.id.activity_air_quality_detils_s02_bg)
    ImageView mActivityAirQualityDetilsS02Bg;
    //N02
    @BindView(R.id.activity_air_quality_detils_n02_tv)
    TextView mActivityAirQualityDetilsN02Tv;
    //N02背景
    @BindView(R.id.activity_air_quality_detils_n02_bg)
    ImageView mActivityAirQualityDetilsN02Bg;
    //CO
    @BindView(R.id.activity_air_quality_detils_c0_tv)
    TextView mActivityAirQualityDetilsC0Tv;
    //CO背景
    @BindView(R.id.activity_air_quality_detils_c0_bg)
    ImageView mActivityAirQualityDetilsC0Bg;
    //O3
    @BindView(R.id.activity_air_quality_detils_03_tv)
    TextView mActivityAirQualityDetils03Tv;
    //O3背景
    @BindView(R.id.activity_air_quality_detils_03_bg)
    ImageView mActivityAirQualityDetils03Bg;
    //中间的布局
    @BindView(R.id.activity_air_quality_detils_middle_ly)
    LinearLayout mActivityAirQualityDetilsMiddleLy;

    /**
     * Province text from the "pro" extra; it may be null and is read once, in onCreate, to help
     * pick the request path.
     */
    private String province;

    /**
     * Handles the system back key exactly like the back image's click listener, so both ways out
     * give the starting activity the same result; a change to one needs the same change in the
     * other.
     */
    @Override
    public void onBackPressed() {
        // A fresh, empty intent used only to carry the extra back to the starting activity.
        Intent intent = new Intent();
        // The value sent back is whatever the AQI view shows at this moment: a number once a
        // response has set it, 未知 when the out-of-province response had no AQI, or the layout's
        // initial text if no callback has run yet.
        intent.putExtra("refreshNum", mActivityAirQualityDetilsAirZhiliangNum.getText().toString() != null ? mActivityAirQualityDetilsAirZhiliangNum.getText().toString() : Integer.valueOf(-1));
        // setResult has to run before finish so that result code 2 and this intent are delivered
        // with the closing activity.
        setResult(2, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires before any view work in onCreate.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, because ButterKnife looks each @BindView id
        // up in this content view.
        setContentView(R.layout.activity_air_quality_detils);
        // Fills every @BindView field above; until this line they are all null, so no view may be
        // touched earlier.
        ButterKnife.bind(this);
        //返回监听
        mActivityAirQualityDetilsBackImage.setOnClickListener(new View.OnClickListener() {
            // Same result as onBackPressed: the current AQI text under "refreshNum", result code
            // 2, then the activity closes.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("refreshNum", mActivityAirQualityDetilsAirZhiliangNum.getText().toString() != null ? mActivityAirQualityDetilsAirZhiliangNum.getText().toString() : Integer.valueOf(-1));
                setResult(2, intent);
                finish();
            }
        });
        // Null when the starter passes no "pro" extra; the test below guards against that, so then
        // only the stored city decides the path.
        province = getIntent().getStringExtra("pro");
        // The path is chosen by substring match: if either the stored city text or the province
        // extra contains 河北, the in-province path runs, and the other path runs only when neither
        // does.
        if (SharedUtils.getCity().getCity().contains("河北") || (province != null && province.contains("河北"))) {
            //如果地址是河北省内的
            //全省排名文字
            mActivityAirQualityDetilsPaiming.setVisibility(View.VISIBLE);
            //中间的布局可视
            mActivityAirQualityDetilsMiddleLy.setVisibility(View.VISIBLE);
            //根据经纬度获取站点编号，再获取空气质量数据
            getStationNumAirReal();
        } else {
            //全省排名文字
            mActivityAirQualityDetilsPaiming.setVisibility(View.INVISIBLE);
            //中间的布局不可视
            mActivityAirQualityDetilsMiddleLy.setVisibility(View.INVISIBLE);
            //城市名字
            mActivityAirQualityDetilsLocationName.setText(getIntent().getStringExtra("city"));
            //获取河北省外空气质量的详情页的空气质量
            getAirDataByPointBean();

        }

    }
    //根据经纬度获取站点编号，再获取空气质量数据
    private void getStationNumAirReal() {
        // The map carries the request's own latitude and longitude as strings and is used only to
        // compute the sign sent with the call.
        Map<String, String> map = new HashMap<>();
        map.put("latitude", SharedUtils.getCity().getLat() + "");
        map.put("longitude", SharedUtils.getCity().getLon() + "");
        String sign = MD5Util.getOldMD5(map);
        // The endpoint URL is built on BusinessConstants.HOST, and the call sends the sign, the
        // fixed "gt", the current time in milliseconds, the stored token and the raw stored
        // coordinates.
        AutoLoginCall<ResponseTwo<ElementInfo>> call = Services.oldGuaTian.getElementInfo(BusinessConstants.HOST + "/api/v1/weather/element/pmstationinfoupdatenew/getElementInfo",sign, "gt", System.currentTimeMillis(), DataCenter.getInstance().getOldGuaTianToken(), SharedUtils.getCity().getLat(), SharedUtils.getCity().getLon());
        // enqueue runs the request asynchronously; the station number is only available inside the
        // callback, which is why the follow-up requests start there.
        call.enqueue(new ListenerCallback<ResponseTwo<ElementInfo>>() {
            @Override
            public void onResponse(ResponseTwo<ElementInfo> response) {
                // A null response or a null object means none of the follow-up requests is sent
                // and the in-province views keep their initial content.
                if (response != null) {
                    ElementInfo elementInfo = response.getObj();
                    // The three follow-up requests all take the same station number and start back
                    // to back without waiting for each other. Each fills its own set of views, so
                    // their responses may arrive in any order.
                    if (elementInfo != null) {
                        //获取空气的环境数据信息
                        getCityEnvironment(elementInfo.getStationNum());
                        //排名
                        getAqiRanking(elementInfo.getStationNum());
                        //污染物指数
                        getCityContaminants(elementInfo.getStationNum());
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failure is only logged with a label and the coordinates; no views change and
                // no follow-up request is sent.
                NetWorkErrorUtils.upErrorLog("河北省内空气质量", "latitude:" + SharedUtils.getCity().getLat() + ",longitude:" + SharedUtils.getCity().getLon(), error, "");
            }
        });
    }

    /**
     * Fetches the station's environment record and fills the location name, update time, AQI
     * class, AQI number, gauge, temperature, humidity and wind speed; in the in-province path this
     * is the only code that sets the location name.
     */
    private void getCityEnvironment(String stationNum) {
        // As in the station lookup, the map holds only the signed parameter, here the station
        // number.
        Map<String, String> map = new HashMap<>();
        map.put("stationNum", stationNum);
        //sign
        String sign = MD5Util.getOldMD5(map);
        AutoLoginCall<ResponseTwo<CityEnvironment>> call = Services.oldGuaTian.getCityEnvironment(BusinessConstants.HOST + "/api/v1/weather/element/elementhour/getCityEnvironment",sign, "gt", System.currentTimeMillis(), DataCenter.getInstance().getOldGuaTianToken(), stationNum);
        // The callback updates views directly, so it relies on ListenerCallback delivering
        // responses on the main thread.
        call.enqueue(new ListenerCallback<ResponseTwo<CityEnvironment>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(ResponseTwo<CityEnvironment> response) {
                if (response != null) {
                    CityEnvironment cityEnvironment = response.getObj();
                    if (cityEnvironment != null) {
                        //返回城市名称
                        String city = cityEnvironment.getCity();
                        // A null city leaves the location name as it was.
                        if (city != null) {
                            mActivityAirQualityDetilsLocationName.setText(city);
                        }
                        //返回城市环境数据的采集时间
                        String startTime = cityEnvironment.getStartTime();
                        if (startTime != null) {
                            // Keeps the characters from index 11 up to three before the end and
                            // appends 更新; for a value shaped yyyy-MM-dd HH:mm:ss that leaves
                            // HH:mm. The string needs at least 14 characters, otherwise substring
                            // throws StringIndexOutOfBoundsException.
                            mActivityAirQualityDetilsRefreshTime.setText(startTime.substring(11, startTime.length() - 3) + "更新");
                        }
                        //返回城市环境数据的AQI等级
                        String aqi_class = cityEnvironment.getAqi_class();
                        if (aqi_class != null) {
                            // Labels longer than two characters are cut to their first two; labels
                            // of two or fewer are shown whole.
                            if (aqi_class.length() > 2) {
                                mActivityAirQualityDetilsAriZhiliang.setText(aqi_class.substring(0, 2));
                            } else {
                                mActivityAirQualityDetilsAriZhiliang.setText(aqi_class);
                            }
                        }
                        //获取aqi值
                        int aqi_val = cityEnvironment.getAqi_val();
                        // aqi_val is a primitive int, so there is no null case; its decimal text
                        // goes to the AQI view that is also sent back as "refreshNum".
                        mActivityAirQualityDetilsAirZhiliangNum.setText(aqi_val + "");
                        // Piecewise gauge mapping. Below 200 the progress is round(aqi / 50 * 17):
                        // AQI 100 gives 34, AQI 150 gives 51, and AQI 199 gives round(67.66) = 68.
                        // Exactly 200 fails all three tests and falls through to the last branch.
                        if (aqi_val < 200) {
                            mProgressBar.setProgress(Math.round((aqi_val / 50f * 17)));
                        } else if (aqi_val > 200 && aqi_val <= 300) {
                            // From 201 to 300, progress is 300 minus the rounded value plus 68. AQI 250
                            // gives 300 - round(42.5) + 68 = 300 - 43 + 68 = 325.
                            mProgressBar.setProgress(300 - Math.round((aqi_val / 100f * 17)) + 68);
                        } else if (aqi_val > 300) {
                            // Above 300 the progress is 500 minus round(aqi / 200 * 17) plus 85;
                            // AQI 400 gives 500 - 34 + 85 = 551.
                            mProgressBar.setProgress(500 - Math.round((aqi_val / 200f * 17)) + 85);
                        } else {
                            // Reached only when aqi_val is exactly 200, giving a progress of 100.
                            mProgressBar.setProgress(100);
                        }
                        //温度
                        double tmpt = cityEnvironment.getTmpt();
                        // String concatenation uses Java's default double text, so a temperature
                        // of 25 shows as 25.0℃.
                        mActivityAirQualityDetilsTempNum.setText(tmpt + "℃");
                        //湿度
                        int humidity = cityEnvironment.getHumidity();
                        // Humidity is an int and shows with no decimal part, for example 60%.
                        mActivityAirQualityDetilsWaterNum.setText(humidity + "%");
                        //风速
                        double windVelocity10m = cityEnvironment.getWindVelocity10m();
                        // Also default double text, so a wind value of 3 shows as 3.0km/h.
                        mActivityAirQualityDetilsWindNum.setText(windVelocity10m + "km/h");
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Only logged; the views this callback would fill keep their previous content.
                NetWorkErrorUtils.upErrorLog("城市环境基本信息", "stationNum:" + stationNum, error, "");
            }
        });
    }

    /**
     * Fetches the province ranking for the station and writes it into the ranking text, which
     * onCreate made visible for this path.
     */
    private void getAqiRanking(String stationNum) {
        Map<String, String> map = new HashMap<>();
        map.put("stationNum", stationNum);
        //sign
        String sign = MD5Util.getOldMD5(map);
        AutoLoginCall<ResponseTwo<AqiRanking>> call = Services.oldGuaTian.getAqiRanking(BusinessConstants.HOST + "/api/v1/weather/element/elementhour/getAqiRanking",sign, "gt", System.currentTimeMillis(), DataCenter.getInstance().getOldGuaTianToken(), stationNum);
        call.enqueue(new ListenerCallback<ResponseTwo<AqiRanking>>() {
            @Override
            public void onResponse(ResponseTwo<AqiRanking> response) {
                if (response != null) {
                    AqiRanking aqiRanking = response.getObj();
                    // A null response or object leaves the ranking text at its layout value.
                    if (aqiRanking != null) {
                        //全省排名
                        int provinceCount = aqiRanking.getProvinceCount();
                        // The integer is appended straight after the label, so a count of 5
                        // becomes 全省排名:5.
                        mActivityAirQualityDetilsPaiming.setText("全省排名:" + provinceCount);
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Only logged; the ranking text keeps its previous content.
                NetWorkErrorUtils.upErrorLog("排名信息", "stationNum:" + stationNum, error, "");
            }
        });
    }

    /**
     * Fetches the six pollutant readings for the station. Each value is shown as text and picks
     * one of six background shapes for its view.
     */
    @SuppressLint("SetTextI18n")
    private void getCityContaminants(String stationNum) {
        Map<String, String> map = new HashMap<>();
        map.put("stationNum", stationNum);
        //sign
        String sign = MD5Util.getOldMD5(map);
        AutoLoginCall<ResponseTwo<CityContaminants>> call = Services.oldGuaTian.getCityContaminants(BusinessConstants.HOST + "/api/v1/weather/element/elementhour/getCityContaminants",sign, "gt", System.currentTimeMillis(), DataCenter.getInstance().getOldGuaTianToken(), stationNum);
        call.enqueue(new ListenerCallback<ResponseTwo<CityContaminants>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(ResponseTwo<CityContaminants> response) {
                if (response != null) {
                    CityContaminants cityContaminants = response.getObj();
                    // A null response or object leaves all twelve pollutant views unchanged.
                    if (cityContaminants != null) {
                        //PM2.5
                        double pm25 = cityContaminants.getPm25();
                        // Default double text, so a reading of 35 appears as 35.0.
                        mActivityAirQualityDetilsPm25Tv.setText(pm25 + "");
                        // Bands shared by every pollutant in this callback: up to 50 gives
                        // shape_one, up to 100 shape_two, up to 150 shape_three, up to 200
                        // shape_four, up to 300 shape_five, and anything higher shape_six. Bounds
                        // are inclusive, so 100 still gets shape_two and 100.1 gets shape_three.
                        if (pm25 <= 50) {
                            mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                        } else if (pm25 <= 100) {
                            mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                        } else if (pm25 <= 150) {
                            mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                        } else if (pm25 <= 200) {
                            mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                        } else if (pm25 <= 300) {
                            mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                        } else {
                            mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                        }
                        //PM10
                        double pm10 = cityContaminants.getPm10();
                        mActivityAirQualityDetilsPm10Tv.setText(pm10 + "");
                        if (pm10 <= 50) {
                            mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                        } else if (pm10 <= 100) {
                            mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                        } else if (pm10 <= 150) {
                            mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                        } else if (pm10 <= 200) {
                            mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                        } else if (pm10 <= 300) {
                            mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                        } else {
                            mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                        }
                        //so2
                        double so2 = cityContaminants.getSo2();
                        mActivityAirQualityDetilsS02Tv.setText(so2 + "");
                        if (so2 <= 50) {
                            mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                        } else if (so2 <= 100) {
                            mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                        } else if (so2 <= 150) {
                            mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                        } else if (so2 <= 200) {
                            mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                        } else if (so2 <= 300) {
                            mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                        } else {
                            mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                        }
                        //no2
                        double no2 = cityContaminants.getNo2();
                        mActivityAirQualityDetilsN02Tv.setText(no2 + "");
                        if (no2 <= 50) {
                            mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                        } else if (no2 <= 100) {
                            mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                        } else if (no2 <= 150) {
                            mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                        } else if (no2 <= 200) {
                            mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                        } else if (no2 <= 300) {
                            mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                        } else {
                            mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                        }
                        //co
                        double co = cityContaminants.getCo();
                        mActivityAirQualityDetilsC0Tv.setText(co + "");
                        if (co <= 50) {
                            mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                        } else if (co <= 100) {
                            mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                        } else if (co <= 150) {
                            mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                        } else if (co <= 200) {
                            mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                        } else if (co <= 300) {
                            mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                        } else {
                            mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                        }
                        //o3
                        double o3 = cityContaminants.getO3();
                        mActivityAirQualityDetils03Tv.setText(o3 + "");
                        if (o3 <= 50) {
                            mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                        } else if (o3 <= 100) {
                            mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                        } else if (o3 <= 150) {
                            mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                        } else if (o3 <= 200) {
                            mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                        } else if (o3 <= 300) {
                            mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                        } else {
                            mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Only logged; the pollutant views keep their previous content.
                NetWorkErrorUtils.upErrorLog("空气污染物", "stationNum:" + stationNum, error, "");
            }
        });
    }

    //获取AQI信息
    private void getAirDataByPointBean() {
        // Same signing scheme as the in-province lookup: the map holds the stored latitude and
        // longitude as strings and only feeds MD5Util.getOldMD5.
        Map<String, String> map = new HashMap<>();
        map.put("latitude", SharedUtils.getCity().getLat()+"");
        map.put("longitude", SharedUtils.getCity().getLon()+"");
        //sign
        String sign = MD5Util.getOldMD5(map);
        // Here the coordinates are passed as strings, with longitude before latitude in the
        // argument list, while the signed map is keyed by name.
        AutoLoginCall<ResponseTwo<GetAirDataByPointBean>> call = Services.oldGuaTian.getAirDataByPointBean(BusinessConstants.HOST + "/api/v1/weather/rpc/environmentalAir/getAirDataByPoint",sign, "gt", System.currentTimeMillis(), DataCenter.getInstance().getOldGuaTianToken(), SharedUtils.getCity().getLon()+"", SharedUtils.getCity().getLat()+"");
        call.enqueue(new ListenerCallback<ResponseTwo<GetAirDataByPointBean>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(ResponseTwo<GetAirDataByPointBean> response) {
                GetAirDataByPointBean obj = response.getObj();
                // A null object skips every view update, leaving the city name set in onCreate and
                // the layout's initial values.
                if(obj!=null){
                    String aqi_class = obj.getAqiClass();
                    if(aqi_class!=null){
                        // Same two-character cut as in getCityEnvironment.
                        if (aqi_class.length() > 2) {
                            mActivityAirQualityDetilsAriZhiliang.setText(aqi_class.substring(0, 2));
                        } else {
                            mActivityAirQualityDetilsAriZhiliang.setText(aqi_class);
                        }
                    }else{
                        // Unlike the in-province path, a missing class shows 未知 instead of keeping
                        // the previous text.
                        mActivityAirQualityDetilsAriZhiliang.setText("未知");
                    }
                    //AQI数值
                    String aqi = obj.getAqi();
                    if(aqi!=null){
                        // The AQI text is shown as received, before parsing, so the view holds the
                        // server's exact string.
                        mActivityAirQualityDetilsAirZhiliangNum.setText(aqi);
                        // The AQI must be a plain integer string, otherwise parseInt throws
                        // NumberFormatException. The gauge formula below, including the
                        // fall-through to 100 at exactly 200, matches getCityEnvironment.
                        int aqi_val=Integer.parseInt(aqi);
                        if (aqi_val < 200) {
                            mProgressBar.setProgress(Math.round((aqi_val / 50f * 17)));
                        } else if (aqi_val > 200 && aqi_val <= 300) {
                            mProgressBar.setProgress(300 - Math.round((aqi_val / 100f * 17)) + 68);
                        } else if (aqi_val > 300) {
                            mProgressBar.setProgress(500 - Math.round((aqi_val / 200f * 17)) + 85);
                        } else {
                            mProgressBar.setProgress(100);
                        }
                    }else{
                        // A missing AQI shows 未知 and leaves the gauge untouched; this is also the
                        // text returned as "refreshNum".
                        mActivityAirQualityDetilsAirZhiliangNum.setText("未知");
                    }
                    // The data time field is cut to HH:mm in the same way as the start time in
                    // getCityEnvironment, with the same 14-character minimum; a null value leaves
                    // the update time unchanged.
                    String startTime = obj.getDataTime();
                    if (startTime != null) {
                        mActivityAirQualityDetilsRefreshTime.setText(startTime.substring(11, startTime.length() - 3) + "更新");
                    }
                    //PM2.5
                    double pm25;
                    // Each pollutant arrives as a string. Null becomes 0, which shows as 0.0 and
                    // selects shape_one, while a non-numeric string makes parseDouble throw
                    // NumberFormatException.
                    if(obj.getPm25()!=null){
                        pm25=Double.parseDouble(obj.getPm25());
                    }else{
                        pm25=0;
                    }
                    // Shown after parsing, so a server value of 35 appears as 35.0 rather than as
                    // the original text.
                    mActivityAirQualityDetilsPm25Tv.setText(pm25 + "");
                    // Same inclusive bands as getCityContaminants: 50, 100, 150, 200 and 300 are
                    // the upper bounds of shapes one to five, and larger values get shape six.
                    if (pm25 <= 50) {
                        mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                    } else if (pm25 <= 100) {
                        mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                    } else if (pm25 <= 150) {
                        mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                    } else if (pm25 <= 200) {
                        mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                    } else if (pm25 <= 300) {
                        mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                    } else {
                        mActivityAirQualityDetilsPm25Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                    }
                    //PM10
                    double pm10;
                    // PM10 gets the same null-to-0 rule and band table as PM2.5.
                    if(obj.getPm10()!=null){
                        pm10=Double.parseDouble(obj.getPm10());
                    }else{
                        pm10=0;
                    }
                    mActivityAirQualityDetilsPm10Tv.setText(pm10 + "");
                    if (pm10 <= 50) {
                        mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                    } else if (pm10 <= 100) {
                        mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                    } else if (pm10 <= 150) {
                        mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                    } else if (pm10 <= 200) {
                        mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                    } else if (pm10 <= 300) {
                        mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                    } else {
                        mActivityAirQualityDetilsPm10Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                    }
                    //so2
                    double so2;
                    // SO2 parsing follows the same pattern: null becomes 0.0 and selects the first
                    // band.
                    if(obj.getSo2()!=null){
                        so2=Double.parseDouble(obj.getSo2());
                    }else{
                        so2=0;
                    }
                    mActivityAirQualityDetilsS02Tv.setText(so2 + "");
                    if (so2 <= 50) {
                        mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                    } else if (so2 <= 100) {
                        mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                    } else if (so2 <= 150) {
                        mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                    } else if (so2 <= 200) {
                        mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                    } else if (so2 <= 300) {
                        mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                    } else {
                        mActivityAirQualityDetilsS02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                    }
                    //no2
                    double no2;
                    // NO2 uses the same parse, default and band steps as the pollutants above.
                    if(obj.getNo2()!=null){
                        no2=Double.parseDouble(obj.getNo2());
                    }else{
                        no2=0;
                    }
                    mActivityAirQualityDetilsN02Tv.setText(no2 + "");
                    if (no2 <= 50) {
                        mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                    } else if (no2 <= 100) {
                        mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                    } else if (no2 <= 150) {
                        mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                    } else if (no2 <= 200) {
                        mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                    } else if (no2 <= 300) {
                        mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                    } else {
                        mActivityAirQualityDetilsN02Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                    }
                    //co
                    double co;
                    // CO also defaults to 0 when missing and is compared against the same cut
                    // points as the other readings.
                    if(obj.getCo()!=null){
                        co=Double.parseDouble(obj.getCo());
                    }else{
                        co=0;
                    }
                    mActivityAirQualityDetilsC0Tv.setText(co + "");
                    if (co <= 50) {
                        mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                    } else if (co <= 100) {
                        mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                    } else if (co <= 150) {
                        mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                    } else if (co <= 200) {
                        mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                    } else if (co <= 300) {
                        mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                    } else {
                        mActivityAirQualityDetilsC0Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                    }
                    //o3
                    double o3;
                    // O3 is the last of the six readings handled with the same null-to-0 rule and
                    // band table.
                    if(obj.getO3()!=null){
                        o3=Double.parseDouble(obj.getO3());
                    }else{
                        o3=0;
                    }
                    mActivityAirQualityDetils03Tv.setText(o3 + "");
                    if (o3 <= 50) {
                        mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_one));
                    } else if (o3 <= 100) {
                        mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_two));
                    } else if (o3 <= 150) {
                        mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_three));
                    } else if (o3 <= 200) {
                        mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_four));
                    } else if (o3 <= 300) {
                        mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_five));
                    } else {
                        mActivityAirQualityDetils03Bg.setBackground(getResources().getDrawable(R.drawable.kong_qi_zhi_liang_bottom_shape_six));
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // A failure is only logged with the coordinates; the screen keeps the city name
                // from onCreate and its initial values.
                NetWorkErrorUtils.upErrorLog("河北省外空气质量详情页空气质量", "latitude:" +SharedUtils.getCity().getLat()  + ",longitude:" +SharedUtils.getCity().getLon() , error, "");
            }
        });
    }
}
