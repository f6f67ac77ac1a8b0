/*
 * Bundles all weather data fetched in one call: current conditions, air data, hourly and daily
 * lists, and warnings. Any part missing from the reply stays null, including the lists.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 一次取回的全部天气数据。
 */
public class WeatherAllInfo {

    private WeatherNowForecast now;
    private AirApi air;
    private List<WeatherHourly> hourly;
    private List<WeatherDaily> daily;
    /**
     * Each WeatherWarnInfo carries the type and level codes used to pick its icon.
     */
    private List<WeatherWarnInfo> warnings;

    public WeatherNowForecast getNow() {
        return now;
    }

    public AirApi getAir() {
        return air;
    }

    public List<WeatherHourly> getHourly() {
        return hourly;
    }

    public List<WeatherDaily> getDaily() {
        return daily;
    }

    public List<WeatherWarnInfo> getWarnings() {
        return warnings;
    }
}
