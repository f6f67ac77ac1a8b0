/*
 * Holds one hour of forecast weather and lets it be passed between Android components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor
 * reads them back in exactly that order and with matching types. CREATOR is the hook the platform
 * calls to rebuild single instances and arrays. The getters and setters only read and write the
 * fields.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 天气小时数据
 */
public class WeatherHourly implements Parcelable{

    private String targetTime;
    private String weather;
    private String wDesc;
    private float temp;
    private int precip;
    /**
     * Visibility is a long, and it has to stay paired with writeLong and readLong; changing it to
     * an int on only one side would shift every later read.
     */
    private long visibility;
    private String windDir;
    private int windDirDeg;
    private String windLevel;
    private float windSpeed;

    public WeatherHourly() {
    }

    /**
     * The read sequence must mirror writeToParcel field for field. For example, inserting a new
     * field in writeToParcel but not here would make windDir read the bytes written for the new
     * field, and every value after it would come out wrong.
     */
    protected WeatherHourly(Parcel in) {
        targetTime = in.readString();
        weather = in.readString();
        wDesc = in.readString();
        temp = in.readFloat();
        precip = in.readInt();
        visibility = in.readLong();
        windDir = in.readString();
        windDirDeg = in.readInt();
        windLevel = in.readString();
        windSpeed = in.readFloat();
    }

    /**
     * Android looks up a public static final field with exactly the name CREATOR to unparcel this
     * type, so renaming it or making it non-static breaks deserialization.
     */
    public static final Creator<WeatherHourly> CREATOR = new Creator<WeatherHourly>() {
        @Override
        public WeatherHourly createFromParcel(Parcel in) {
            return new WeatherHourly(in);
        }

        @Override
        public WeatherHourly[] newArray(int size) {
            // The new array holds only nulls; the framework fills in each element itself.
            return new WeatherHourly[size];
        }
    };

    public String getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getwDesc() {
        return wDesc;
    }

    public void setwDesc(String wDesc) {
        this.wDesc = wDesc;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public int getPrecip() {
        return precip;
    }

    public void setPrecip(int precip) {
        this.precip = precip;
    }

    public long getVisibility() {
        return visibility;
    }

    public void setVisibility(long visibility) {
        this.visibility = visibility;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public int getWindDirDeg() {
        return windDirDeg;
    }

    public void setWindDirDeg(int windDirDeg) {
        this.windDirDeg = windDirDeg;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Android's writeString accepts null and readString returns it unchanged, so unset String
        // fields survive the round trip as null.
        dest.writeString(targetTime);
        dest.writeString(weather);
        dest.writeString(wDesc);
        dest.writeFloat(temp);
        dest.writeInt(precip);
        dest.writeLong(visibility);
        dest.writeString(windDir);
        dest.writeInt(windDirDeg);
        dest.writeString(windLevel);
        dest.writeFloat(windSpeed);
    }
}
