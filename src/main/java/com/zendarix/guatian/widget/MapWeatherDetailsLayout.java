/*
 * Shows a weather card for the stored location. On construction the view inflates its layout,
 * hides itself and requests weather details for the location id from SharedUtils. It becomes
 * visible only when the response carries a payload, which setData then writes into the bound text
 * views. A missing payload or a failed request sets the card to GONE, so callers never see an
 * empty card.
 */
package com.zendarix.guatian.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.SharedUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.WeatherDetailsInfo;
import zenvavik.bean.WeatherDaily;
import zenvavik.service.Services;

import robusoft.http.retrofit.AutoLoginCall;

public class MapWeatherDetailsLayout extends FrameLayout{
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_weather_location)
    TextView tvWeatherLocation;
    @BindView(R.id.tv_weather_state)
    TextView tvWeatherState;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_wind_humdity)
    TextView tvWindHumdity;
    @BindView(R.id.tv_today_weather)
    TextView tvTodyWeather;
    @BindView(R.id.tv_tomorrow_weather)
    TextView tvTomorrowWeather;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    private Context mContext;


    /**
     * This is the only constructor and it has the XML inflation signature. Each construction
     * starts one network request straight away.
     */
    public MapWeatherDetailsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
        requestWeatherDetails();
    }

    private void init() {
        // Inflating with this view as root attaches the layout and returns this view, so
        // ButterKnife binds the annotated fields on this object. Hiding the view here keeps the
        // card out of sight until data arrives.
        View view = View.inflate(mContext, R.layout.map_weather_details_layout, this);
        ButterKnife.bind(view);
        this.setVisibility(GONE);
    }

    /**
     * Public, so callers can refresh the card. Each call reads the location id again and sets
     * visibility from the new result.
     */
    public void requestWeatherDetails(){

        AutoLoginCall<Response<WeatherDetailsInfo>> call =  Services.weatherService.getWeatherDetails(SharedUtils.getLocId());
        Log.e("LocId",SharedUtils.getLocId());
        call.enqueue(new ListenerCallback<Response<WeatherDetailsInfo>>() {
            @Override
            public void onResponse(Response<WeatherDetailsInfo> response) {
                WeatherDetailsInfo info = response.getPayload();
                if (info == null){
                    MapWeatherDetailsLayout.this.setVisibility(GONE);
                }else{
                    MapWeatherDetailsLayout.this.setVisibility(VISIBLE);
                    setData(info);
                }

            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                // 请求错误
                MapWeatherDetailsLayout.this.setVisibility(GONE);
            }
        });
    }

    private void setData(@NonNull WeatherDetailsInfo info){
        String locationDetails =  DataCenter.getInstance().getLocationDetails();
        // Without location details the whole top row is hidden rather than showing an empty label.
        if(TextUtils.isEmpty(locationDetails)){
            rlTop.setVisibility(GONE);
        }else{
            tvWeatherLocation .setText(locationDetails);
        }
        tvWeatherState.setText(info.getwDesc());
        // A null temperature switches to the smaller 25sp size for the fallback text. A known
        // value uses 36sp and is inserted into the weather_details_temperature format string.
        if (info.getTmp()==null){
            tvWeather.setTextSize(25f);
            tvWeather.setText("未知温度");
        }else{
            tvWeather.setTextSize(36f);
            tvWeather.setText(String.format(mContext.getResources().getString(R.string.weather_details_temperature),info.getTmp()));
        }

        tvQuality.setText(mContext.getResources().getString(R.string.weather_details_quality)+"："+info.getAqiDesc());
        // Direction and level are joined with no separator, and humidity is appended only when
        // non-empty. For example, direction "N", level "3" and humidity "65" give "N3   湿度65%".
        String windHumdity =  info.getWindDir()+info.getWindLevel();
        if (!TextUtils.isEmpty(info.getHumidity())) {
            windHumdity += ("   湿度" + info.getHumidity()+"%") ;
        }
        tvWindHumdity.setText(windHumdity);
        // Index 0 of the daily list fills today's line and index 1 fills tomorrow's, each as
        // high/low then the day description, such as "28/19" followed by the text. A null entry
        // shows the unknown placeholder. A list with a single entry leaves tomorrow's view as it
        // was.
        if (info.getDaily() != null ) {
            if (info.getDaily().size() > 0) {
                WeatherDaily weatherDaily = info.getDaily().get(0);
                if (weatherDaily == null ){
                    tvTodyWeather.setText("未知");
                }else {
                    tvTodyWeather.setText(weatherDaily.getTempHigh() + "/" + weatherDaily.getTempLow() +" "+weatherDaily.getwDayDesc());
                }
            }
            if (info.getDaily().size() > 1) {
                WeatherDaily weatherDaily = info.getDaily().get(1);
                if (weatherDaily == null ){
                    tvTomorrowWeather.setText("未知");
                }else {
                    tvTomorrowWeather.setText(weatherDaily.getTempHigh() + "/" + weatherDaily.getTempLow()+ " " +weatherDaily.getwDayDesc());
                }
            }
        }

    }
}
