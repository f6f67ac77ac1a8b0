/*
 * Live weather observation that is parceled by writing the whole object as one JSON string through
 * GsonParcels. Temperature, humidity and the other values are kept as strings exactly as received,
 * with no numeric parsing or validation.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实况天气：obTime 形如 "yyyy-MM-dd HH:mm"。
 */
public class WeatherNowForecast implements Parcelable {

    private String locId;
    private String obTime;
    private String weather;
    /**
     * Gson maps JSON keys to field names, so this field reads the key wDesc.
     */
    private String wDesc;
    private String tmp;
    private String humidity;
    private String precip;
    private String windDir;
    /**
     * windDir and windLevel are separate strings; neither is derived from the other.
     */
    private String windLevel;

    public String getLocId() {
        return locId;
    }

    public String getObTime() {
        return obTime;
    }

    public String getWeather() {
        return weather;
    }

    public String getwDesc() {
        return wDesc;
    }

    public String getTmp() {
        return tmp;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPrecip() {
        return precip;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindLevel() {
        return windLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson uses the runtime class of this, so a subclass instance also writes its own extra
        // fields here.
        GsonParcels.write(dest, this);
    }

    /**
     * Always parses into WeatherNowForecast, whichever subclass wrote the parcel.
     */
    public static final Creator<WeatherNowForecast> CREATOR = GsonParcels.creator(WeatherNowForecast.class);
}
