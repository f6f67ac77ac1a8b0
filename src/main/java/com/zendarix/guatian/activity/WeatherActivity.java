/*
 * Shows the weather for one location: current conditions, air quality, an hourly temperature strip
 * and a multi-day forecast. onCreate binds the views, reads the intent extras and calls initView,
 * which shows any cached forecast and then starts the current, air, hourly and daily requests for
 * locId. Each request's callback stores its payload in a field and fills its own views, and each
 * call is registered in mNetWorkCallManager under a fixed name. Other components can push a new
 * current-weather object through the broadcast action. Picking a city in WeatherSelectCityActivity
 * replaces locId and cityInfo and reissues all four requests, and onDestroy unregisters the
 * receiver and calls cancel on the manager.
 */
package com.zendarix.guatian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.adapter.TemperatureAdapter;
import com.zendarix.guatian.adapter.WeatherAdapter;
import com.zendarix.guatian.manager.NetWorkCallManager;
import com.zendarix.guatian.utils.NetWorkErrorUtils;
import com.zendarix.guatian.utils.RequestUtil;
import com.zendarix.guatian.utils.SharedUtils;
import com.zendarix.guatian.utils.SystemBarUtils;
import com.zendarix.guatian.utils.ToastUtils;
import com.zendarix.guatian.utils.Utils;

import common.ui.widget.StateNPSImageView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zenvavik.bean.AirApi;
import zenvavik.bean.CityInfo;
import zenvavik.bean.ForecastDay;
import zenvavik.bean.WeatherDaily;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.WeatherHourly;
import zenvavik.bean.WeatherNowForecast;

import robusoft.http.retrofit.AutoLoginCall;

public class WeatherActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = WeatherActivity.class.getSimpleName();
    /**
     * The action string is built from the simple class name, so it reads
     * "WeatherActivity.ACTION_REFRESH_NOW_WEATHER". Senders must put the new object under the
     * extra key "WeatherForecast".
     */
    public static final String ACTION_REFRESH_NOW_WEATHER = TAG + ".ACTION_REFRESH_NOW_WEATHER";
    /**
     * These are the keys under which each request's call is stored in mNetWorkCallManager, one key
     * per kind of request, so reissuing a request puts the new call under the same key.
     */
    private static final String CALL_NAME_AIR = "call_name_weather_air";
    private static final String CALL_NAME_WEATHER_CURR = "call_name_weather_curr";
    private static final String CALL_NAME_WEATHER_HOURLY = "call_name_weather_hourly";
    private static final String CALL_NAME_WEATHER_DAILY = "call_name_weather_daily";

    /**
     * onActivityResult tests only the result code, not this request code.
     */
    public static final int REQUEST_CODE_CHANGE_CITY = 275;
    /**
     * ButterKnife assigns these package-private fields through WeatherActivity_ViewBinding when
     * ButterKnife.bind runs, so they are null before onCreate binds them.
     */
    @BindView(R.id.weather_bg)
    LinearLayout weatherBg;
    @BindView(R.id.temperature_recycler)
    RecyclerView temperatureRecycler;
    @BindView(R.id.title_left_iv)
    StateNPSImageView titleLeftIv;
    @BindView(R.id.change_city_layout)
    LinearLayout cityLayout;
    @BindView(R.id.city)
    TextView cityText;
    @BindView(R.id.update_time)
    TextView updateTimeText;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.current_weather_layout)
    LinearLayout currentWeatherLayout;
    @BindView(R.id.air_quality)
    TextView airQualityText;
    @BindView(R.id.quality)
    TextView qualityText;
    @BindView(R.id.current_temperature)
    TextView currentTemperatureText;
    @BindView(R.id.current_weather)
    TextView currentWeatherText;
    @BindView(R.id.wind_dir)
    TextView windDir;
    @BindView(R.id.humidity)
    TextView humidityText;
    @BindView(R.id.precip)
    TextView precipText;
    @BindView(R.id.date)
    TextView dateText;
    @BindView(R.id.date_layout)
    LinearLayout dateLayout;
    @BindView(R.id.forecast_layout)
    LinearLayout forecastLayout;
    @BindView(R.id.weather_forecast_list)
    ListView weatherForecastList;


    private WeatherAdapter weatherAdapter;
    private TemperatureAdapter temperatureAdapter;
    /**
     * Holds the latest current-weather object, whether it came from the launch intent, the
     * broadcast or the current-weather response. updateWeatherInfo and updateWeatherImage read it
     * without a null check.
     */
    private WeatherNowForecast weatherForecast;
    /**
     * Stays null unless the screen was opened for the local position or a new city was picked, and
     * while it is null updateWeatherInfo leaves the city text untouched.
     */
    private CityInfo cityInfo = null;
    private boolean isLocal;
    /**
     * Passed to all four requests. It is set only from SharedUtils when isLocal is true, or from a
     * city-change result, and otherwise stays null.
     */
    private String locId;
    private NetWorkCallManager mNetWorkCallManager;

    protected AutoLoginCall<Response<WeatherNowForecast>> call;

    private AirApi airApi;
    /**
     * Both lists start empty rather than null, so the size checks in setWeatherForecast work
     * before any response arrives. Each response replaces the list as a whole.
     */
    private List<WeatherHourly> weatherHourlies = new ArrayList<>();
    private List<WeatherDaily> weatherDailies = new ArrayList<>();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ACTION_REFRESH_NOW_WEATHER)) {
                    // A missing or mismatched extra yields null, and setWeatherForecast then only
                    // stores that null.
                    weatherForecast = intent.getParcelableExtra("WeatherForecast");
                    setWeatherForecast(weatherForecast);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_fragment);
        // Translucent status bars are only set on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarUtils.setTranslucentStatus(this, true);
        }
        // Binding must come before initView, which touches the bound views at once.
        ButterKnife.bind(this);
        // The manager must exist before initView, because every request started there is
        // registered with it.
        mNetWorkCallManager = new NetWorkCallManager();
        initView();
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH_NOW_WEATHER);
        registerReceiver(mReceiver, intentFilter);
    }

    //初始化控件
    private void initView() {
        cityLayout.setOnClickListener(this); //切换城市
        titleLeftIv.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        temperatureRecycler.setLayoutManager(layoutManager); // 当前温度的滑动布局

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-Lt.ttf");
        currentTemperatureText.setTypeface(typeFace);

        weatherAdapter = new WeatherAdapter(this);
        weatherForecastList.setAdapter(weatherAdapter); //未来几天的天气
        updateTimeText.setText("— — 更新");

        // Both extras are written by launcher. A cached forecast lets the screen show data before
        // the refresh returns.
        weatherForecast = getIntent().getParcelableExtra("WeatherForecast");
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        // For the local location, the id and city come from SharedUtils. For any other launch,
        // locId stays null.
        if (isLocal) {
            locId = SharedUtils.getLocId();
            cityInfo = SharedUtils.getCity();
        }
        getLocalAir();

        // Both lists are still empty here, so setWeatherForecast also starts the hourly and daily
        // requests before drawing the cached values.
        if (weatherForecast != null) {
            setWeatherForecast(weatherForecast);
        }
        refreshNowWeather();//刷新当前天气
        getLocalAir();      //当地的空气质量
        initHourlyWeather();//逐小时预报
        initDailyWeather(); //逐日预报
    }

    private void initHourlyWeather() {
        AutoLoginCall<Response<List<WeatherHourly>>> call = RequestUtil.getWeatherHourly(new ListenerCallback<Response<List<WeatherHourly>>>() {
            @Override
            public void onResponse(Response<List<WeatherHourly>> response) {
                // The scroll view is only made visible when there are entries, and an empty
                // payload leaves its visibility as it was. The strip is rebuilt in either case.
                weatherHourlies = response.getPayload();
                if (weatherHourlies.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                }
                fillDatatoRecyclerView();
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                NetWorkErrorUtils.showToastOfNormalError(invocationError);
            }
        }, locId);
        mNetWorkCallManager.putCall(CALL_NAME_WEATHER_HOURLY, call);
    }

    private void getLocalAir() {
        AutoLoginCall<Response<AirApi>> call = RequestUtil.getAir(new ListenerCallback<Response<AirApi>>() {
            @Override
            public void onResponse(Response<AirApi> response) {
                // A null payload is stored as is and fillDatatoAir then skips the update. Errors
                // are ignored, so the previous air values stay on screen.
                airApi = response.getPayload();
                fillDatatoAir();
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
            }
        }, locId);
        mNetWorkCallManager.putCall(CALL_NAME_AIR, call);
    }

    private void initDailyWeather() {
        AutoLoginCall<Response<List<WeatherDaily>>> call = RequestUtil.getWeatherDaily(new ListenerCallback<Response<List<WeatherDaily>>>() {
            @Override
            public void onResponse(Response<List<WeatherDaily>> response) {
                weatherDailies = response.getPayload();
                // An empty forecast hides only the forecast section and does not hide the scroll
                // view.
                if (weatherDailies.size() > 0) {
                    forecastLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    forecastLayout.setVisibility(View.GONE);
                }
                List<ForecastDay> days = new ArrayList<>();
                for (WeatherDaily daily : weatherDailies) {
                    ForecastDay day = new ForecastDay();
                    day.setTime(daily.getTargetDate());
                    // temp12 receives the daily high and temp24 the daily low. The wind fields
                    // take the daytime values.
                    day.setTemp12(daily.getTempHigh());
                    day.setTemp24(daily.getTempLow());
                    // The daytime weather code arrives as a string, and a non-numeric value makes
                    // parseInt throw inside this callback.
                    day.setWeathercode12(Integer.parseInt(daily.getWeatherDay()));
                    day.setWindd12(daily.getWindDirDay());
                    day.setWinds12(daily.getWindLevelDay());
                    days.add(day);
                }
                weatherAdapter.setList(days);
                weatherAdapter.notifyDataSetChanged();
                // This runs after notifyDataSetChanged, so the list's height is recomputed from
                // the new rows.
                Utils.setListViewHeightBasedOnChildren(weatherForecastList);
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                NetWorkErrorUtils.showToastOfNormalError(invocationError);
            }
        }, locId);
        mNetWorkCallManager.putCall(CALL_NAME_WEATHER_DAILY, call);
    }

    private void fillDatatoAir() {
        // The badge background is chosen by an exact match on the description text. An unmatched
        // description keeps the previous background, but its text is still shown.
        if (airApi != null) {
            airQualityText.setText(String.valueOf(airApi.getAqi()));
            if ("优".equals(airApi.getAqiDesc())) {
                qualityText.setBackgroundResource(R.drawable.excellent_bg);
            } else if ("良".equals(airApi.getAqiDesc())) {
                qualityText.setBackgroundResource(R.drawable.good_bg);
            } else if ("轻度".equals(airApi.getAqiDesc())) {
                qualityText.setBackgroundResource(R.drawable.mild_bg);
            } else if ("中度".equals(airApi.getAqiDesc())) {
                qualityText.setBackgroundResource(R.drawable.moderate_bg);
            } else if ("重度".equals(airApi.getAqiDesc())) {
                qualityText.setBackgroundResource(R.drawable.severe_bg);
            } else if ("严重".equals(airApi.getAqiDesc())) {
                qualityText.setBackgroundResource(R.drawable.serious_bg);
            }
            qualityText.setText(airApi.getAqiDesc());
        }
    }

    // 填充每小时温度
    private void fillDatatoRecyclerView() {
        // The entries are copied so that sorting does not reorder weatherHourlies, which the
        // adapter receives in its original time order.
        List<WeatherHourly> data = new ArrayList<>();
        float lowTemp = 0;
        float highTemp = 0;
        for (WeatherHourly weatherHourly : weatherHourlies) {
            data.add(weatherHourly);
        }
        // For example, temperatures 18, 22 and 15 sort to 15, 18, 22, which gives low 15 and high
        // 22. An empty list leaves both bounds at 0.
        if (data.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            Collections.sort(data, new Comparator<WeatherHourly>() {
                @Override
                public int compare(WeatherHourly lhs, WeatherHourly rhs) {
                    // Lowest first, so the first and last entries give the low and high.
                    return Float.compare(lhs.getTemp(), rhs.getTemp());
                }
            });
            lowTemp = data.get(0).getTemp();
            highTemp = data.get(data.size() - 1).getTemp();
        }
        temperatureAdapter = new TemperatureAdapter(this, weatherHourlies, lowTemp, highTemp);
        temperatureRecycler.setAdapter(temperatureAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                onBackPressed();
                break;
            case R.id.change_city_layout:
                Intent intent = new Intent();
                intent.setClass(this, WeatherSelectCityActivity.class);
                // The chosen city comes back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CHANGE_CITY);
                break;
        }
    }

    /**
     * Builds one map per forecast day. The "date" entry drops the first five characters, so
     * "yyyy-MM-dd" becomes "MM-dd". Differing day and night descriptions are joined with "转". The
     * wind is shown as the level alone when it is "微风", and otherwise as direction plus level.
     */
    private ArrayList<HashMap<String, Object>> getData() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < weatherDailies.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("date", weatherDailies.get(i).getTargetDate().substring(5));
            map.put("img", Utils.getWeatherImg(WeatherActivity.this, weatherDailies.get(i).getWeatherDay(), null));
            if (!weatherDailies.get(i).getwDayDesc().equals(weatherDailies.get(i).getwNightDesc())) {
                map.put("weather", weatherDailies.get(i).getwDayDesc() + "转" + weatherDailies.get(i).getwNightDesc());
            } else {
                map.put("weather", weatherDailies.get(i).getwDayDesc() + "");
            }
            map.put("temperature", weatherDailies.get(i).getTempLow() + "~" + weatherDailies.get(i).getTempHigh() + "°C");
            if ("微风".equals(weatherDailies.get(i).getWindLevelDay())) {
                map.put("wind", weatherDailies.get(i).getWindLevelDay());
            } else {
                map.put("wind", weatherDailies.get(i).getWindDirDay() + weatherDailies.get(i).getWindLevelDay());
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Puts the forecast and the local flag under the same extra keys that initView reads.
     */
    public static void launcher(Context context, WeatherForecast weatherForecast, boolean isLocal) {

        Intent intent = new Intent();
        intent.setClass(context, WeatherActivity.class);
        intent.putExtra("WeatherForecast", weatherForecast);
        intent.putExtra("isLocal", isLocal);
        context.startActivity(intent);

    }

    /**
     * A null argument is only stored. Otherwise the hourly and daily requests are started if their
     * lists are still empty, and the current values are redrawn.
     */
    public void setWeatherForecast(WeatherNowForecast weatherForecast) {
        this.weatherForecast = weatherForecast;
        if (weatherForecast != null) {
            if (weatherHourlies.size() == 0) {
                initHourlyWeather();
            }
            if (weatherDailies.size() == 0) {
                initDailyWeather();
            }
            if (weatherForecast != null) {
                scrollView.setVisibility(View.VISIBLE);
                updateWeatherInfo();
            } else if (weatherHourlies.size() == 0 && weatherDailies.size() == 0) {
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is applied only when it carries the city result code and a locId different
        // from the one saved in SharedUtils. The comparison is not against the current locId
        // field.
        if (resultCode == WeatherSelectCityActivity.RESULT_CODE_CITY && (!data.getStringExtra("locId").equals(SharedUtils.getLocId()))) {
            locId = data.getStringExtra("locId");
            String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");
            cityInfo = new CityInfo();
            cityInfo.setCity(city);
            cityInfo.setDistrict(district);
            // The district is preferred over the city, the same rule updateWeatherInfo follows.
            if (!TextUtils.isEmpty(district)) {
                cityText.setText(district);
            } else {
                cityText.setText(city);
            }

            // Resets the screen to its placeholder state and hides the content until the new
            // responses arrive.
            updateTimeText.setText("— — 更新");
            updateTimeText.setTextColor(getResources().getColor(R.color.white));
            weatherBg.setBackgroundResource(R.drawable.bg_cloudy_day);
            scrollView.setVisibility(View.GONE);
            // Without a network the screen stays reset and none of the four requests is issued.
            if (!Utils.checkNetwork(this)) {
                ToastUtils.showShortToast(getString(R.string.network_error));
                return;
            }
            refreshNowWeather();
            getLocalAir();
            initHourlyWeather();
            initDailyWeather();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshNowWeather() {
        // The call is kept both in the protected field and in the manager.
        call = RequestUtil.getWeatherCurr(new ListenerCallback<Response<WeatherNowForecast>>() {
            @Override
            public void onResponse(Response<WeatherNowForecast> response) {
                // The current-conditions block is shown on success and hidden on error.
                currentWeatherLayout.setVisibility(View.VISIBLE);
                weatherForecast = response.getPayload();
                scrollView.setVisibility(View.VISIBLE);
                updateWeatherInfo();
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                currentWeatherLayout.setVisibility(View.GONE);
                NetWorkErrorUtils.showToastOfNormalError(invocationError);
            }
        }, locId);
        mNetWorkCallManager.putCall(CALL_NAME_WEATHER_CURR, call);
    }

    private void updateWeatherInfo() {
        if (cityInfo != null) {
            if (TextUtils.isEmpty(cityInfo.getDistrict())) {
                cityText.setText(cityInfo.getCity());
            } else {
                cityText.setText(cityInfo.getDistrict());
            }
        }
        // Units are appended to the raw values: degrees Celsius, percent for humidity and
        // millimetres for precipitation.
        currentTemperatureText.setText(weatherForecast.getTmp() + "°C");
        currentWeatherText.setText(weatherForecast.getwDesc());
        humidityText.setText(weatherForecast.getHumidity() + "%");
        precipText.setText(weatherForecast.getPrecip() + "mm");
        windDir.setText(weatherForecast.getWindDir());
        try {
            if (weatherForecast.getObTime() != null) {
                // The observation time must match "yyyy-MM-dd HH:mm". A ParseException skips the
                // rest of the block, including the background update. A null time skips only the
                // date texts.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date obTime = dateFormat.parse(weatherForecast.getObTime());
                Date now = new Date();

                String dateWeek = new SimpleDateFormat("MM/dd").format(obTime);
                String obTimeText = dateFormat.format(obTime);
                dateText.setText(Utils.dateToWeek(weatherForecast.getObTime()) + " " + dateWeek);
                // If the observation falls on a different calendar day, "yyyy-MM-dd HH:mm" is cut
                // to "MM-dd HH:mm", shown as "MM/dd HH:mm" and coloured red. On the same day the
                // text is cut at the space, so it keeps a leading space, as in " HH:mm", and is
                // coloured white.
                if (obTime.getYear() != now.getYear() || obTime.getMonth() != now.getMonth() || obTime.getDate() != now.getDate()) {
                    obTimeText = obTimeText.substring(5).replace("-", "/");
                    updateTimeText.setTextColor(getResources().getColor(R.color.red));
                } else {
                    obTimeText = obTimeText.substring(obTimeText.indexOf(" "));
                    updateTimeText.setTextColor(getResources().getColor(R.color.white));
                }
                updateTimeText.setText(obTimeText + " 更新");
            }
            updateWeatherImage(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the part before "转" decides the background, so "多云转晴" counts as "多云". The checks run in
     * order, so "雷阵雨" matches "雷" before "雨". Text that matches nothing keeps the current
     * background.
     */
    private void updateWeatherImage(Date now) {
        String currentWeather = weatherForecast.getwDesc();
        if (!TextUtils.isEmpty(currentWeather)) {
            if(currentWeather.contains("转")){
                currentWeather = currentWeather.substring(0,currentWeather.indexOf("转"));
            }
            if (currentWeather.contains("晴")) {
                weatherBg.setBackgroundResource(R.drawable.bg_fine_day);
            } else if (currentWeather.contains("多云")) {
                weatherBg.setBackgroundResource(R.drawable.bg_cloudy_day);
            } else if (currentWeather.contains("阴")) {
                weatherBg.setBackgroundResource(R.drawable.bg_overcast);
            } else if (currentWeather.contains("雷")) {
                weatherBg.setBackgroundResource(R.drawable.bg_thunder_storm);
            } else if (currentWeather.contains("雨")) {
                weatherBg.setBackgroundResource(R.drawable.bg_rain);
            } else if (currentWeather.contains("雪") || currentWeather.contains("冰雹")) {
                weatherBg.setBackgroundResource(R.drawable.bg_snow);
            } else if (currentWeather.contains("雾") || currentWeather.contains("霾")) {
                weatherBg.setBackgroundResource(R.drawable.bg_fog);
            } else if (currentWeather.contains("沙尘暴") || currentWeather.contains("浮尘") || currentWeather.contains("扬沙")) {
                weatherBg.setBackgroundResource(R.drawable.bg_sand_storm);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate must be unregistered here. The manager holds every
        // call stored under the CALL_NAME keys.
        super.onDestroy();
        unregisterReceiver(mReceiver);
        mNetWorkCallManager.cancel();
    }
}
