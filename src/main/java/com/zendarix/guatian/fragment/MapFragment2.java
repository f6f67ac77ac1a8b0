/*
 * Builds the weather home screen for the saved city. Each refresh reads the city from SharedUtils
 * and starts several async requests whose callbacks fill the header, the today/tomorrow row and
 * the three rows of the RecyclerView adapter. Only the old-API chain is ordered: first a token,
 * then a station number looked up by latitude and longitude, then four signed station or location
 * requests and the unread-warning count, all reusing the token kept in DataCenter. Callbacks check
 * isShowing() before touching views, because onDestroyView nulls the unbinder. Clicks open detail
 * screens; the city picker and air-quality screen report back through onActivityResult, and a city
 * change saves new coordinates and runs refresh() again.
 */
package com.zendarix.guatian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmenix.umsocialize.ShareInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.AirQualityDetilsActivity;
import com.zendarix.guatian.activity.GameWebActivity;
import com.zendarix.guatian.activity.GuaNiangMoreDayWeatherActivity;
import com.zendarix.guatian.activity.NewWarningActivity;
import com.zendarix.guatian.activity.WaringActivity;
import com.zendarix.guatian.activity.WeatherActivity;
import com.zendarix.guatian.activity.WeatherSelectCityActivity;
import com.zendarix.guatian.adapter.MapFragmentTwoBigAdapter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.DialogUtils;
import com.zendarix.guatian.utils.MD5Util;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.zendarix.guatian.utils.RequestUtil;
import com.zendarix.guatian.utils.SharedUtils;
import com.zendarix.guatian.utils.Utils;
import com.zendarix.guatian.utils.WeatherUtil;
import com.zendarix.guatian.manager.NearbyLayer;
import com.zendarix.guatian.widget.MapCategoryLayout;
import com.zendarix.guatian.widget.MapWarnLayout;
import com.zendarix.guatian.widget.MapWeatherDetailsLayout;

import compat.ListenerCallback;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvavik.bean.AirApi;
import zenvavik.bean.CityInfo;
import zenvavik.bean.ForecastDay;
import zenvavik.bean.GetLatAndLonByLocId;
import zenvavik.bean.GetLlLocation;
import zenvavik.bean.GetToken;
import zenvavik.bean.HourdataInfo;
import zenvavik.bean.MapFragmentIsHaveGame;
import zenvavik.bean.RefreshNotifyNum;
import zenvavik.bean.ResponseTwo;
import zenvavik.bean.SunLowUp;
import zenvavik.bean.Temperature;
import zenvavik.bean.WeatherAllInfo;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.YesDayTemp;
import zenvavik.network.BusinessConstants;
import zenvavik.service.Services;

/**
 * 天气首页：当前城市的实况、体感、空气质量、今明两天、日出日落，以及逐小时/体感/逐日三行列表。
 * 实况和空气质量来自weatherService，其余来自旧接口oldGuaTian（先取令牌和站点编号）。
 * 首页打开天气详情、选择城市、15天预报、空气质量和预警页面。
 */
public class MapFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Sent to the old API's token endpoint in requestOldToken; the token it returns is then passed
     * with the signed station and location requests.
     */
    public static final String OLD_APP_KEY = "YOUR_APP_KEY";
    public static final String OLD_APP_SECURITY = "YOUR_APP_SECURITY";
    /**
     * Sent as the nonce parameter, next to the MD5 signature and the current millisecond
     * timestamp, in every signed old-API call made here.
     */
    private static final String NONCESTR = "gt";
    /**
     * Request codes that tell results apart in onActivityResult; a city result must also carry
     * WeatherSelectCityActivity.RESULT_CODE_CITY to be used.
     */
    public static final int REQUEST_CODE_CITY = 401;
    public static final int REQUEST_CODE_AIR = 402;

    /**
     * ButterKnife-bound views are valid only between bind in onCreateView and unbind in
     * onDestroyView, so async callbacks reach them only after isShowing() passes.
     */
    @BindView(R.id.fragment_map_two_city)
    TextView mFragmentMapTwoCity;
    @BindView(R.id.fragment_map_two_street)
    TextView mFragmentMapTwoStreet;
    @BindView(R.id.fragment_map_two_change_city_layout)
    LinearLayout mFragmentMapTwoChangeCityLayout;
    /**
     * The bell opens NewWarningActivity; the badge next to it is shown only while the
     * unread-warning count is above zero.
     */
    @BindView(R.id.fragment_map_two_notiy)
    ImageView mFragmentMapTwoNotiy;
    @BindView(R.id.fragment_map_two_notiy_num_tv)
    TextView mFragmentMapTwoNotiyNumTv;
    @BindView(R.id.fragment_map_two_share)
    ImageView mFragmentMapTwoShare;
    /**
     * Holds the live temperature with a trailing "°"; it is also clickable and opens
     * WeatherActivity, like the weather layout.
     */
    @BindView(R.id.fragment_map_two_big_temp)
    TextView mFragmentMapTwoBigTemp;
    /**
     * Shows the apparent temperature of the current hour, set by showApparent.
     */
    @BindView(R.id.fragment_map_two_ti_gan_temp)
    TextView mFragmentMapTwoTiGanTemp;
    @BindView(R.id.fragment_map_two_ti_gan_layout)
    LinearLayout mFragmentMapTwoTiGanLayout;
    @BindView(R.id.fragment_map_two_wether_tv)
    TextView mFragmentMapTwoWetherTv;
    @BindView(R.id.fragment_map_two_wether_wind)
    TextView mFragmentMapTwoWetherWind;
    @BindView(R.id.fragment_map_two_wether_water)
    TextView mFragmentMapTwoWetherWater;
    @BindView(R.id.fragment_map_two_wether_layout)
    LinearLayout mFragmentMapTwoWetherLayout;
    @BindView(R.id.fragment_map_two_gua_niang_image)
    ImageView mFragmentMapTwoGuaNiangImage;
    @BindView(R.id.fragment_map_two_ari_tv)
    TextView mFragmentMapTwoAriTv;
    @BindView(R.id.fragment_map_two_ari_num)
    TextView mFragmentMapTwoAriNum;
    @BindView(R.id.fragment_map_two_ari_layout)
    LinearLayout mFragmentMapTwoAriLayout;
    /**
     * Replaced with the image for the live weather code when WeatherUtil finds one; otherwise the
     * layout's image stays.
     */
    @BindView(R.id.fragment_map_two_middle_big_image)
    ImageView mFragmentMapTwoMiddleBigImage;
    @BindView(R.id.fragment_map_two_middle_big_image_layout)
    LinearLayout mFragmentMapTwoMiddleBigImageLayout;
    @BindView(R.id.gua_niang_big_image_bottom_image)
    ImageView mGuaNiangBigImageBottomImage;
    /**
     * Shows how the apparent temperature compares with the same time yesterday.
     */
    @BindView(R.id.gua_niang_ti_xing_temp)
    TextView mGuaNiangTiXingTemp;
    @BindView(R.id.gua_niang_ti_xing)
    LinearLayout mGuaNiangTiXing;
    @BindView(R.id.gua_niang_bottom_today_layout)
    LinearLayout mGuaNiangBottomTodayLayout;
    @BindView(R.id.gua_niang_bottom_today_day_tv)
    TextView mGuaNiangBottomTodayDayTv;
    @BindView(R.id.gua_niang_bottom_today_day_week_day)
    TextView mGuaNiangBottomTodayDayWeekDay;
    @BindView(R.id.gua_niang_bottom_today_wether_image)
    ImageView mGuaNiangBottomTodayWetherImage;
    @BindView(R.id.gua_niang_bottom_today_temp)
    TextView mGuaNiangBottomTodayTemp;
    @BindView(R.id.gua_niang_bottom_today_what_zhuan_what)
    TextView mGuaNiangBottomTodayWhatZhuanWhat;
    @BindView(R.id.gua_niang_bottom_tommorw_layout)
    LinearLayout mGuaNiangBottomTommorwLayout;
    @BindView(R.id.gua_niang_bottom_tommorw_day_tv)
    TextView mGuaNiangBottomTommorwDayTv;
    @BindView(R.id.gua_niang_bottom_tommorw_day_week_day)
    TextView mGuaNiangBottomTommorwDayWeekDay;
    @BindView(R.id.gua_niang_bottom_tommorw_wether_image)
    ImageView mGuaNiangBottomTommorwWetherImage;
    @BindView(R.id.gua_niang_bottom_tommorw_temp)
    TextView mGuaNiangBottomTommorwTemp;
    @BindView(R.id.gua_niang_bottom_tommorw_what_zhuan_what)
    TextView mGuaNiangBottomTommorwWhatZhuanWhat;
    /**
     * Clicking the today/tomorrow block opens GuaNiangMoreDayWeatherActivity.
     */
    @BindView(R.id.gua_niang_bottom_today_tommorw_layout)
    LinearLayout mGuaNiangBottomTodayTommorwLayout;
    @BindView(R.id.gua_niang_bottom_true_layout_top_image)
    ImageView mGuaNiangBottomTrueLayoutTopImage;
    /**
     * Adapter rows are fixed by position: 0 hourly data, 1 apparent temperature, 2 daily forecast;
     * notifyItemChanged and the OnTan scrolls rely on that order.
     */
    @BindView(R.id.map_fragment_two_big_rcy)
    RecyclerView mMapFragmentTwoBigRcy;
    @BindView(R.id.fragment_map_two_big)
    RelativeLayout mFragmentMapTwoBig;
    @BindView(R.id.map_fragmet2_guaniang_scrollview)
    FrameLayout mMapFragmet2GuaniangScrollview;
    /**
     * Filled from the sunrise/sunset request in requestStationData.
     */
    @BindView(R.id.gua_niang_bottom_true_sun_up)
    TextView mGuaNiangBottomTrueSunUp;
    @BindView(R.id.gua_niang_bottom_true_sun_low)
    TextView mGuaNiangBottomTrueSunLow;
    @BindView(R.id.fragment_map_two_ti_gan_textview)
    TextView mFragmentMapTwoTiGanTextview;
    /**
     * These "left" text views receive the month/day text in showDay.
     */
    @BindView(R.id.gua_niang_bottom_today_day_left_tv)
    TextView mGuaNiangBottomTodayDayLeftTv;
    @BindView(R.id.gua_niang_bottom_tommorw_day_left_tv)
    TextView mGuaNiangBottomTommorwDayLeftTv;
    /**
     * The game icon and its shadow start hidden in initView and are shown only when requestGame
     * reports a game with a URL.
     */
    @BindView(R.id.man_machine_image)
    ImageView manMachineImage;
    @BindView(R.id.map_fragment_top_measure)
    RelativeLayout mapFragmentTopMeasure;
    @BindView(R.id.man_machine_image_shadow)
    ImageView getManMachineImageShadow;


    /**
     * Besides unbinding, a non-null value marks the view as alive; isShowing() tests it.
     */
    private Unbinder unbinder;
    private MapFragmentTwoBigAdapter mBigAdapter;
    private MapWeatherDetailsLayout mWeatherDetailsLayout;
    private MapWarnLayout mWarnLayout;
    private MapCategoryLayout mCategoryLayout;
    private NearbyLayer mNearbyLayer;//图片图层：附近的问题
    /**
     * Latest live weather, passed to WeatherActivity on click; null until the first live response
     * arrives.
     */
    private WeatherForecast mWeatherForecast;
    /**
     * Kept from the last game response that had a URL; onClick opens the game only when it is set.
     */
    private String mGameUrl;
    private String mGameTitle;
    /**
     * Province from the station lookup, sent to the air-quality page as "pro"; null until that
     * lookup succeeds.
     */
    private String mProvince;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_map2, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Registers for RefreshNotifyNum so onWarningRead runs; onDestroyView unregisters, so a
        // recreated view registers again without a duplicate.
        EventBus.getDefault().register(this);
        // These custom layouts are looked up directly rather than bound with ButterKnife.
        mWeatherDetailsLayout = (MapWeatherDetailsLayout) root.findViewById(R.id.map_two_weather_details);
        mWarnLayout = (MapWarnLayout) root.findViewById(R.id.map_two_warn);
        mCategoryLayout = (MapCategoryLayout) root.findViewById(R.id.map_two_category);
        // Must run after ButterKnife.bind, since initView uses the bound views.
        initView();
        return root;
    }

    private void initView() {
        // The adapter starts without data; each of its three lists is set later by its own request
        // callback.
        mBigAdapter = new MapFragmentTwoBigAdapter(getContext());
        // The adapter's callbacks scroll the list back to row 0 or down to the daily row at
        // position 2.
        mBigAdapter.setOnTan(new MapFragmentTwoBigAdapter.OnTan() {
            @Override
            public void shouTwo() {
                mMapFragmentTwoBigRcy.smoothScrollToPosition(0);
            }

            @Override
            public void tanTwo() {
                mMapFragmentTwoBigRcy.smoothScrollToPosition(2);
            }
        });
        mMapFragmentTwoBigRcy.setLayoutManager(new LinearLayoutManager(getContext()));
        mMapFragmentTwoBigRcy.setAdapter(mBigAdapter);

        // Every clickable view shares this listener; onClick tells them apart by identity.
        mFragmentMapTwoChangeCityLayout.setOnClickListener(this);
        mFragmentMapTwoNotiy.setOnClickListener(this);
        mFragmentMapTwoShare.setOnClickListener(this);
        mFragmentMapTwoWetherLayout.setOnClickListener(this);
        mFragmentMapTwoBigTemp.setOnClickListener(this);
        mFragmentMapTwoAriLayout.setOnClickListener(this);
        mGuaNiangBottomTodayTommorwLayout.setOnClickListener(this);
        manMachineImage.setOnClickListener(this);
        mWarnLayout.setOnClickListener(this);
        // The warning strip is shown when the callback passes true and hidden when it passes
        // false.
        mWarnLayout.setOnError(new MapWarnLayout.onError() {
            @Override
            public void onError(boolean error) {
                mWarnLayout.setVisibility(error ? View.VISIBLE : View.GONE);
            }
        });
        // The nearby layer is shown and hidden only from the category tab listener below.
        mNearbyLayer = new NearbyLayer(this, new BaiduMap());
        mCategoryLayout.setOnTabSelectedListener(new MapCategoryLayout.OnTabSelectedListener() {
            @Override
            public void onReSelected(int viewId, boolean isSelected) {
                // 再点"图片"（tag 4）收起附近的问题
                if (categoryIndexOf(viewId) == 4 && !isSelected) mNearbyLayer.hide();
            }

            @Override
            public void onSelected(int viewId) {
                // "图片"（tag 4）：在定位城市周围显示附近的问题
                if (categoryIndexOf(viewId) == 4) {
                    // Centres the nearby items on the saved city's latitude and longitude.
                    mNearbyLayer.show(SharedUtils.getCity().getLat(), SharedUtils.getCity().getLon());
                }
                // 按选中的分类刷新预警
                mWarnLayout.requestWarnData(categoryIndexOf(viewId));
            }
        });
        // Stay hidden until requestGame or requestUnreadWarnings decides to show them.
        manMachineImage.setVisibility(View.GONE);
        getManMachineImageShadow.setVisibility(View.GONE);
        mFragmentMapTwoNotiyNumTv.setVisibility(View.GONE);
    }

    /**
     * 分类以MapCategoryLayout的tag区分：0 定位，1 气温，2 降水，3 风，4 图片
     */
    private int categoryIndexOf(int viewId) {
        // Each tab's tag must be a decimal string, e.g. tag "4" gives 4; an id not found in the
        // category layout counts as 0.
        View item = mCategoryLayout.findViewById(viewId);
        return item != null ? Integer.parseInt(item.getTag().toString()) : 0;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from any screen opened here, so all data is
        // requested again each time.
        super.onResume();
        refresh();
    }

    /**
     * 按保存的城市刷新全部数据
     */
    public void refresh() {
        // Without a saved city nothing is requested and the views keep their previous content.
        CityInfo city = SharedUtils.getCity();
        if (city == null) {
            return;
        }
        // The district is preferred; when it is empty or null the city name is shown.
        mFragmentMapTwoCity.setText(TextUtils.isEmpty(city.getDistrict()) ? city.getCity() : city.getDistrict());
        String street = DataCenter.getInstance().getLocationDetails();
        mFragmentMapTwoStreet.setText(street != null ? street : "");

        // These requests run independently and may answer in any order; only the chain started by
        // requestOldToken has a fixed sequence.
        requestWeatherNow(city);
        requestAir(city);
        requestOldToken(city);
        requestGame();
        // The details and warning layouts fetch their own data; the warning layout starts on
        // category 0.
        mWeatherDetailsLayout.requestWeatherDetails();
        mWarnLayout.requestWarnData(0);
    }

    private boolean isShowing() {
        // True only while views are bound and the fragment is attached; any callback that arrives
        // after onDestroyView or detach returns before touching views.
        return unbinder != null && isAdded();
    }

    private void requestWeatherNow(CityInfo city) {
        RequestUtil.getWeatherNow(new ListenerCallback<Response<WeatherForecast>>() {
            @Override
            public void onResponse(Response<WeatherForecast> response) {
                // A missing payload leaves every live-weather view and mWeatherForecast unchanged.
                if (!isShowing() || response.getPayload() == null) {
                    return;
                }
                mWeatherForecast = response.getPayload();
                mFragmentMapTwoBigTemp.setText(mWeatherForecast.getTmp() + "°");
                mFragmentMapTwoWetherTv.setText(mWeatherForecast.getwDesc());
                // Wind direction and level are joined with no separator, e.g. "NE" and "3" give
                // "NE3"; a null part counts as empty.
                mFragmentMapTwoWetherWind.setText(join(mWeatherForecast.getWindDir(), mWeatherForecast.getWindLevel()));
                mFragmentMapTwoWetherWater.setText(getString(R.string.map_two_humidity, mWeatherForecast.getHumidity()));
                try {
                    // The weather code arrives as a string and is parsed to an int; an image id of
                    // 0 means no image, so the current one stays.
                    int image = WeatherUtil.getWeatherImg(getContext(), Integer.parseInt(mWeatherForecast.getWeather()));
                    if (image != 0) {
                        mFragmentMapTwoMiddleBigImage.setImageResource(image);
                    }
                } catch (NumberFormatException e) {
                    // 天气代码不是数字时不换图
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Failures are only logged with the saved locId; the views keep their last values.
                NetWorkErrorUtils.upErrorLog("首页实况", "locId:" + SharedUtils.getLocId(), error, "");
            }
        }, city.getId(), city.getLat(), city.getLon());
    }

    private void requestAir(CityInfo city) {
        RequestUtil.getWeatherAllInfo(new ListenerCallback<Response<WeatherAllInfo>>() {
            @Override
            public void onResponse(Response<WeatherAllInfo> response) {
                if (!isShowing() || response.getPayload() == null) {
                    return;
                }
                // Only the AQI number and its description are taken from the combined payload.
                AirApi air = response.getPayload().getAir();
                if (air != null) {
                    mFragmentMapTwoAriNum.setText(String.valueOf(air.getAqi()));
                    mFragmentMapTwoAriTv.setText(air.getAqiDesc());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.upErrorLog("首页空气质量", "locId:" + SharedUtils.getLocId(), error, "");
            }
        }, city.getId(), city.getLat(), city.getLon());
    }

    /**
     * 旧接口先取令牌，再按经纬度取站点编号
     */
    private void requestOldToken(final CityInfo city) {
        // Step one of the old-API chain. If the response has no object, the previously saved token
        // is kept and the station lookup still runs; a network error ends the chain there.
        Services.oldGuaTian.getToKen(BusinessConstants.HOST + "/api/v1/weather/token/getToken", OLD_APP_KEY, OLD_APP_SECURITY)
                .enqueue(new ListenerCallback<ResponseTwo<GetToken>>() {
                    @Override
                    public void onResponse(ResponseTwo<GetToken> response) {
                        if (response != null && response.getObj() != null) {
                            DataCenter.getInstance().setOldGuaTianToken(response.getObj().getToken());
                        }
                        requestStation(city);
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.upErrorLog("获取令牌", "", error, "");
                    }
                });
    }

    private void requestStation(final CityInfo city) {
        Map<String, String> param = new HashMap<>();
        // The signature is computed over the same latitude and longitude values that are sent as
        // query values.
        param.put("latitude", city.getLat() + "");
        param.put("longitude", city.getLon() + "");
        Services.oldGuaTian.getLlLocation(BusinessConstants.HOST + "/api/v1/weather/element/station/getLlLocation",
                MD5Util.getOldMD5(param), NONCESTR, System.currentTimeMillis(), DataCenter.getInstance().getOldGuaTianToken(),
                city.getLat(), city.getLon())
                .enqueue(new ListenerCallback<ResponseTwo<GetLlLocation>>() {
                    @Override
                    public void onResponse(ResponseTwo<GetLlLocation> response) {
                        // Without a station object the chain stops: no station number is saved and
                        // no station data is requested.
                        if (response == null || response.getObj() == null) {
                            return;
                        }
                        String stationNum = response.getObj().getStationNum();
                        mProvince = response.getObj().getProvcn();
                        // Saved so onWarningRead can query the unread count later without a new
                        // lookup.
                        DataCenter.getInstance().setSaveStationNum(stationNum);
                        requestStationData(stationNum, city);
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.upErrorLog("站点编号", "lat:" + city.getLat() + ",lon:" + city.getLon(), error, "");
                    }
                });
    }

    /**
     * Signature over the single stationNum parameter, used by the hourly and apparent-temperature
     * requests.
     */
    private String sign(String stationNum) {
        Map<String, String> param = new HashMap<>();
        param.put("stationNum", stationNum);
        return MD5Util.getOldMD5(param);
    }

    private void requestStationData(final String stationNum, CityInfo city) {
        // The token is read once here and shared by the four requests below.
        String token = DataCenter.getInstance().getOldGuaTianToken();
        // 逐小时
        Services.oldGuaTian.getHourdataInfo(BusinessConstants.HOST + "/api/v1/weather/element/hourdata/getHourdataInfo",
                sign(stationNum), NONCESTR, System.currentTimeMillis(), token, stationNum)
                .enqueue(new ListenerCallback<ResponseTwo<List<HourdataInfo>>>() {
                    @Override
                    public void onResponse(ResponseTwo<List<HourdataInfo>> response) {
                        // The response object is handed to the adapter as is, and only row 0 is
                        // redrawn.
                        if (isShowing() && response != null) {
                            mBigAdapter.setHourdataInfoList(response.getObj());
                            mBigAdapter.notifyItemChanged(0);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.upErrorLog("逐小时", "stationNum:" + stationNum, error, "");
                    }
                });
        // 体感温度
        Services.oldGuaTian.getTemperature(BusinessConstants.HOST + "/api/v1/weather/element/temperature/getTemperature",
                sign(stationNum), NONCESTR, System.currentTimeMillis(), token, stationNum)
                .enqueue(new ListenerCallback<ResponseTwo<List<Temperature>>>() {
                    @Override
                    public void onResponse(ResponseTwo<List<Temperature>> response) {
                        if (isShowing() && response != null) {
                            // The same list feeds the header's apparent temperature and adapter
                            // row 1.
                            showApparent(response.getObj());
                            mBigAdapter.setTemperatureList(response.getObj());
                            mBigAdapter.notifyItemChanged(1);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.upErrorLog("体感温度", "stationNum:" + stationNum, error, "");
                    }
                });
        // 逐日
        Map<String, String> dayParam = new HashMap<>();
        dayParam.put("stationNum", stationNum);
        dayParam.put("area", city.getId());
        Services.oldGuaTian.getForecastDay(BusinessConstants.HOST + "/api/v1/weather/element/forecastday/getForecastDay",
                MD5Util.getOldMD5(dayParam), NONCESTR, System.currentTimeMillis(), token, stationNum, city.getId())
                .enqueue(new ListenerCallback<ResponseTwo<List<ForecastDay>>>() {
                    @Override
                    public void onResponse(ResponseTwo<List<ForecastDay>> response) {
                        if (isShowing() && response != null) {
                            showTodayTomorrow(response.getObj());
                            mBigAdapter.setForecastDayList(response.getObj());
                            mBigAdapter.notifyItemChanged(2);
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.upErrorLog("逐日预报", "stationNum:" + stationNum, error, "");
                    }
                });
        // 日出日落
        Map<String, String> sunParam = new HashMap<>();
        sunParam.put("latitude", city.getLat() + "");
        sunParam.put("longitude", city.getLon() + "");
        Services.oldGuaTian.getSunLowUp(BusinessConstants.HOST + "/api/v1/weather/element/sun/getSunLowUp",
                MD5Util.getOldMD5(sunParam), NONCESTR, System.currentTimeMillis(), token, city.getLat(), city.getLon())
                .enqueue(new ListenerCallback<ResponseTwo<SunLowUp>>() {
                    @Override
                    public void onResponse(ResponseTwo<SunLowUp> response) {
                        if (isShowing() && response != null && response.getObj() != null) {
                            mGuaNiangBottomTrueSunUp.setText(response.getObj().getSunrise());
                            mGuaNiangBottomTrueSunLow.setText(response.getObj().getSunset());
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.upErrorLog("日出日落", "stationNum:" + stationNum, error, "");
                    }
                });
        // The unread count is keyed by station number, so it can only run once that number is
        // known.
        requestUnreadWarnings(stationNum);
    }

    /**
     * 预警页标记已读后刷新未读数
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWarningRead(RefreshNotifyNum event) {
        // Re-queries with the station number saved by requestStation, since the event carries no
        // data of its own.
        requestUnreadWarnings(DataCenter.getInstance().getSaveStationNum());
    }

    // 未读预警数
    private void requestUnreadWarnings(String stationNum) {
        // The station number is sent as the locId query value.
        Services.oldGuaTian.noReadWarnNum(BusinessConstants.HOST + "/rest/weather/warning/unviewed?locId=" + stationNum)
                .enqueue(new ListenerCallback<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        if (!isShowing() || response.getPayload() == null) {
                            return;
                        }
                        // The payload is read as text and parsed as a double, then truncated, so a
                        // payload of 3.0 gives 3; a count of 0 hides the badge.
                        int num = (int) Double.parseDouble(response.getPayload().toString());
                        mFragmentMapTwoNotiyNumTv.setText(String.valueOf(num));
                        mFragmentMapTwoNotiyNumTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    }

                    // Failures leave the badge as it was.
                    @Override
                    public void onErrorResponse(InvocationError error) {
                    }
                });
    }

    /**
     * 当前小时的体感温度，并与昨天同一时刻比较
     */
    private void showApparent(List<Temperature> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Device-local hour, 0 to 23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Falls back to the first entry when no entry has the current hour, e.g. at hour 14 with
        // entries for hours 8 to 13 the hour-8 entry is used.
        Temperature now = list.get(0);
        for (Temperature t : list) {
            if (t.getHour() == hour) {
                now = t;
                break;
            }
        }
        // Rounded to the nearest degree, e.g. 25.5 gives 26 and -2.5 gives -2.
        final int apparent = Math.round(now.getApparenttem());
        mFragmentMapTwoTiGanTemp.setText(apparent + "°");
        // Yesterday's value is fetched by the saved locId parsed as a Long; a non-numeric locId is
        // sent as null.
        Services.oldGuaTian.getYesDayTemp(BusinessConstants.HOST + "/api/v1/weather/element/temperature/getYesDayTemp", parseLong(SharedUtils.getLocId()))
                .enqueue(new ListenerCallback<Response<YesDayTemp>>() {
                    @Override
                    public void onResponse(Response<YesDayTemp> response) {
                        if (!isShowing() || response.getPayload() == null) {
                            return;
                        }
                        // The difference is rounded, e.g. 26 now and 23.4 yesterday gives 2.6,
                        // then 3, shown with the higher-than-yesterday text; 0 selects the
                        // same-as-yesterday text.
                        long diff = Math.round(apparent - response.getPayload().getApparentYesterday());
                        String text = diff == 0 ? getString(R.string.map_two_same_as_yesterday)
                                : getString(diff > 0 ? R.string.map_two_higher_than_yesterday : R.string.map_two_lower_than_yesterday, Math.abs(diff));
                        mGuaNiangTiXingTemp.setText(text);
                    }

                    // Failures leave the comparison text unchanged.
                    @Override
                    public void onErrorResponse(InvocationError error) {
                    }
                });
    }

    /**
     * Returns null instead of throwing when the value is null or not a whole number.
     */
    private static Long parseLong(String value) {
        try {
            return Long.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first two entries are today and tomorrow; a one-entry list fills only today and an empty
     * list changes nothing.
     */
    private void showTodayTomorrow(List<ForecastDay> list) {
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            showDay(list.get(0), mGuaNiangBottomTodayDayLeftTv, mGuaNiangBottomTodayDayWeekDay,
                    mGuaNiangBottomTodayWetherImage, mGuaNiangBottomTodayTemp, mGuaNiangBottomTodayWhatZhuanWhat);
        }
        if (list.size() > 1) {
            showDay(list.get(1), mGuaNiangBottomTommorwDayLeftTv, mGuaNiangBottomTommorwDayWeekDay,
                    mGuaNiangBottomTommorwWetherImage, mGuaNiangBottomTommorwTemp, mGuaNiangBottomTommorwWhatZhuanWhat);
        }
    }

    /**
     * Fills one day column: the date as the second and third dash-separated parts of the time
     * joined by "/", e.g. "yyyy-MM-dd" gives "MM/dd", plus the weekday from Utils.getWeek; a time
     * with fewer than three parts skips only the date.
     */
    private void showDay(ForecastDay day, TextView dateTv, TextView weekTv, ImageView image, TextView tempTv, TextView textTv) {
        String time = day.getTime();
        if (time != null) {
            String[] split = time.split("-");
            if (split.length >= 3) {
                dateTv.setText(split[1] + "/" + split[2]);
            }
            weekTv.setText(Utils.getWeek(time));
        }
        // The icon follows the first half-day weather code; 0 keeps the current image.
        int res = WeatherUtil.getWeatherImg(getContext(), day.getWeathercode12());
        if (res != 0) {
            image.setImageResource(res);
        }
        // Low and high are taken from the two half-day temperatures whichever is larger, e.g. 21.6
        // and 12 give "12°/22°".
        long low = Math.round(Math.min(day.getTemp12(), day.getTemp24()));
        long high = Math.round(Math.max(day.getTemp12(), day.getTemp24()));
        tempTv.setText(low + "°/" + high + "°");
        String text12 = day.getWeathertext12();
        String text24 = day.getWeathertext24();
        // Two different texts are shown as "A转B"; when they match or one is null, the non-null
        // text is used.
        if (text12 != null && text24 != null && !text12.equals(text24)) {
            textTv.setText(text12 + "转" + text24);
        } else {
            textTv.setText(text12 != null ? text12 : text24);
        }
    }

    /**
     * Icon and shadow are shown only if the payload exists, its have flag is set and its URL is
     * non-empty; otherwise both are hidden.
     */
    private void requestGame() {
        Services.oldGuaTian.isMapFragmentHaveGame().enqueue(new ListenerCallback<Response<MapFragmentIsHaveGame>>() {
            @Override
            public void onResponse(Response<MapFragmentIsHaveGame> response) {
                if (!isShowing()) {
                    return;
                }
                MapFragmentIsHaveGame game = response.getPayload();
                boolean have = game != null && game.isHave() && !TextUtils.isEmpty(game.getUrl());
                if (have) {
                    mGameUrl = game.getUrl();
                    mGameTitle = game.getTitle();
                }
                manMachineImage.setVisibility(have ? View.VISIBLE : View.GONE);
                getManMachineImageShadow.setVisibility(have ? View.VISIBLE : View.GONE);
            }

            // Failures leave the icon in its current state.
            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    /**
     * Concatenates the two strings, treating null as empty, so two nulls give "".
     */
    private static String join(String a, String b) {
        return (a != null ? a : "") + (b != null ? b : "");
    }

    @Override
    public void onClick(View v) {
        // Taps that NoFastClickUtils counts as too fast are ignored.
        if (NoFastClickUtils.isFastClick()) {
            return;
        }
        if (v == mFragmentMapTwoChangeCityLayout) {
            startActivityForResult(new Intent(getContext(), WeatherSelectCityActivity.class), REQUEST_CODE_CITY);
        } else if (v == mFragmentMapTwoNotiy) {
            NewWarningActivity.launch(getContext());
        } else if (v == mWarnLayout) {
            WaringActivity.launch(getContext());
        } else if (v == mFragmentMapTwoShare) {
            CityInfo city = SharedUtils.getCity();
            // The share title is built from the texts on screen, so sharing before the live
            // response arrives uses whatever the views show.
            String title = (city != null ? city.getCity() : "") + " " + mFragmentMapTwoBigTemp.getText() + " " + mFragmentMapTwoWetherTv.getText();
            DialogUtils.showSharePanel(getActivity(), new ShareInfo(title));
        } else if (v == mFragmentMapTwoWetherLayout || v == mFragmentMapTwoBigTemp) {
            // mWeatherForecast is null if no live response has arrived yet.
            WeatherActivity.launcher(getContext(), mWeatherForecast, true);
        } else if (v == mFragmentMapTwoAriLayout) {
            CityInfo city = SharedUtils.getCity();
            // 空气质量页需要已保存的城市名；省份取自站点查询（保存的城市不带省份）
            if (city != null && city.getCity() != null) {
                Intent intent = new Intent(getContext(), AirQualityDetilsActivity.class);
                intent.putExtra("pro", mProvince);
                intent.putExtra("city", city.getCity());
                startActivityForResult(intent, REQUEST_CODE_AIR);
            }
        } else if (v == mGuaNiangBottomTodayTommorwLayout) {
            GuaNiangMoreDayWeatherActivity.launch(getContext());
        } else if (v == manMachineImage && mGameUrl != null) {
            GameWebActivity.launch(getContext(), mGameUrl, mGameTitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both the request code and the picker's result code plus intent data; the new city
        // is read from the "locId", "city" and "district" extras.
        if (requestCode == REQUEST_CODE_CITY && resultCode == WeatherSelectCityActivity.RESULT_CODE_CITY && data != null) {
            changeCity(data.getStringExtra("locId"), data.getStringExtra("city"), data.getStringExtra("district"));
        } else if (requestCode == REQUEST_CODE_AIR && resultCode == 2 && data != null) {
            Object num = data.getSerializableExtra("refreshNum");
            if (num != null && !TextUtils.isEmpty(num.toString())) {
                mFragmentMapTwoAriNum.setText(num.toString());
            }
        }
    }

    /**
     * 选择城市后取其经纬度并保存为当前城市
     */
    private void changeCity(final String locId, final String city, final String district) {
        // A result without a locId is ignored.
        if (locId == null) {
            return;
        }
        Services.oldGuaTian.getLatAndLonByLocId(BusinessConstants.HOST + "/rest/weather/location/latlon?locId=" + locId)
                .enqueue(new ListenerCallback<Response<GetLatAndLonByLocId>>() {
                    @Override
                    public void onResponse(Response<GetLatAndLonByLocId> response) {
                        GetLatAndLonByLocId ll = response.getPayload();
                        if (ll == null) {
                            return;
                        }
                        // The new city is saved even if the view is gone; refresh() runs only
                        // while it is showing, otherwise the next onResume picks it up.
                        SharedUtils.saveWeatherCityData(locId, city, district, ll.getLat(), ll.getLon());
                        if (isShowing()) {
                            refresh();
                        }
                    }

                    @Override
                    public void onErrorResponse(InvocationError error) {
                        // On failure a toast is shown and the saved city stays unchanged.
                        NetWorkErrorUtils.showToastOfNormalError(error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister pairs with the register in onCreateView; nulling unbinder after unbind makes
        // isShowing() false for late callbacks.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        unbinder = null;
    }
}
