package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 实况天气：obTime 形如 "yyyy-MM-dd HH:mm"。
 */
public class WeatherNowForecast implements Parcelable {

    private String locId;
    private String obTime;
    private String weather;
    private String wDesc;
    private String tmp;
    private String humidity;
    private String precip;
    private String windDir;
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

    /**
     * 整个对象以 Gson JSON 写入 Parcel，读回时同样解析。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WeatherNowForecast> CREATOR = new Creator<WeatherNowForecast>() {
        @Override
        public WeatherNowForecast createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), WeatherNowForecast.class);
        }

        @Override
        public WeatherNowForecast[] newArray(int size) {
            return new WeatherNowForecast[size];
        }
    };
}
