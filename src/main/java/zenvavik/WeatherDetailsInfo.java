/*
 * Read-only weather snapshot for one location. locId matches CityInfo.id, which that class
 * documents as the weather locId.
 */
package zenvavik;

import java.util.List;

import zenvavik.bean.WeatherDaily;

/**
 * 地图页天气详情：实况与今明两天的预报。
 */
public class WeatherDetailsInfo {

    private String locId;
    private String wDesc;
    private String tmp;
    private String aqiDesc;
    private String windDir;
    private String windLevel;
    private String humidity;
    /**
     * Holds as many forecast days as the reply sends; it is null when the key is missing.
     */
    private List<WeatherDaily> daily;

    public String getLocId() {
        return locId;
    }

    public String getwDesc() {
        return wDesc;
    }

    public String getTmp() {
        return tmp;
    }

    public String getAqiDesc() {
        return aqiDesc;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public String getHumidity() {
        return humidity;
    }

    public List<WeatherDaily> getDaily() {
        return daily;
    }
}
