/*
 * Carries one day's forecast: day and night weather text, temperature and precipitation ranges,
 * visibility and wind details. It passes between Android components as a Parcelable. The protected
 * Parcel constructor and writeToParcel walk the fields in the same order with matching types, and
 * CREATOR hands each incoming parcel to that constructor. Numeric fields are primitives, so they
 * default to 0 and need no null handling, while String fields may be null.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherDaily implements Parcelable {

    //日期
    private String targetDate;
    //天气（文字）
    private String weatherDay;
    private String wDayDesc;
    private String weatherNight;
    private String wNightDesc;
    //气温
    private int tempHigh;
    /**
     * No ordering between tempHigh and tempLow is enforced here; the setters store whatever values
     * they receive.
     */
    private int tempLow;
    //降水量
    private int precipMax;
    private int precipMin;
    //能见度
    private long visibility;
    //风向（文字）
    private String windDirDay;
    //风向（角度）
    private int windDirDegDay;
    //风向（夜）
    private String windDirNight;
    //风向（角度,夜）
    private int windDirDegNight;
    //风级（白天）
    private String windLevelDay;
    //风级（夜）
    private String windLevelNight;
    //风速（白天）
    private float windSpeedDay;
    //风速（夜）
    private float windSpeedNight;

    /**
     * Builds an empty record with numbers at 0 and strings null; values are filled in through the
     * setters.
     */
    public WeatherDaily() {
    }


    /**
     * Reads in exactly the order and types writeToParcel writes: five strings, four ints, one
     * long, wind text and degrees for day and night, two level strings and two floats. Being
     * protected, it is reachable from CREATOR, subclasses and the package.
     */
    protected WeatherDaily(Parcel in) {
        targetDate = in.readString();
        weatherDay = in.readString();
        wDayDesc = in.readString();
        weatherNight = in.readString();
        wNightDesc = in.readString();
        tempHigh = in.readInt();
        tempLow = in.readInt();
        precipMax = in.readInt();
        precipMin = in.readInt();
        visibility = in.readLong();
        windDirDay = in.readString();
        windDirDegDay = in.readInt();
        windDirNight = in.readString();
        windDirDegNight = in.readInt();
        windLevelDay = in.readString();
        windLevelNight = in.readString();
        // readFloat pairs with writeFloat; the two speeds are the last entries, so a new field
        // appended on one side must also be appended after them on the other.
        windSpeedDay = in.readFloat();
        windSpeedNight = in.readFloat();
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getWeatherDay() {
        return weatherDay;
    }

    public void setWeatherDay(String weatherDay) {
        this.weatherDay = weatherDay;
    }

    public String getWeatherNight() {
        return weatherNight;
    }

    public void setWeatherNight(String weatherNight) {
        this.weatherNight = weatherNight;
    }

    public int getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(int tempHigh) {
        this.tempHigh = tempHigh;
    }

    public int getTempLow() {
        return tempLow;
    }

    public void setTempLow(int tempLow) {
        this.tempLow = tempLow;
    }

    public int getPrecipMax() {
        return precipMax;
    }

    public void setPrecipMax(int precipMax) {
        this.precipMax = precipMax;
    }

    public int getPrecipMin() {
        return precipMin;
    }

    public void setPrecipMin(int precipMin) {
        this.precipMin = precipMin;
    }

    public long getVisibility() {
        return visibility;
    }

    public void setVisibility(long visibility) {
        this.visibility = visibility;
    }

    public String getWindDirDay() {
        return windDirDay;
    }

    public void setWindDirDay(String windDirDay) {
        this.windDirDay = windDirDay;
    }

    public int getWindDirDegDay() {
        return windDirDegDay;
    }

    public void setWindDirDegDay(int windDirDegDay) {
        this.windDirDegDay = windDirDegDay;
    }

    public String getWindDirNight() {
        return windDirNight;
    }

    public void setWindDirNight(String windDirNight) {
        this.windDirNight = windDirNight;
    }

    public int getWindDirDegNight() {
        return windDirDegNight;
    }

    public void setWindDirDegNight(int windDirDegNight) {
        this.windDirDegNight = windDirDegNight;
    }

    public String getWindLevelDay() {
        return windLevelDay;
    }

    public void setWindLevelDay(String windLevelDay) {
        this.windLevelDay = windLevelDay;
    }

    public String getWindLevelNight() {
        return windLevelNight;
    }

    public void setWindLevelNight(String windLevelNight) {
        this.windLevelNight = windLevelNight;
    }

    public float getWindSpeedDay() {
        return windSpeedDay;
    }

    public void setWindSpeedDay(float windSpeedDay) {
        this.windSpeedDay = windSpeedDay;
    }

    public float getWindSpeedNight() {
        return windSpeedNight;
    }

    public void setWindSpeedNight(float windSpeedNight) {
        this.windSpeedNight = windSpeedNight;
    }

    public String getwDayDesc() {
        return wDayDesc;
    }

    public void setwDayDesc(String wDayDesc) {
        this.wDayDesc = wDayDesc;
    }

    public String getwNightDesc() {
        return wNightDesc;
    }

    public void setwNightDesc(String wNightDesc) {
        this.wNightDesc = wNightDesc;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString records a null and readString returns it, so unset text survives the round
        // trip.
        dest.writeString(targetDate);
        dest.writeString(weatherDay);
        dest.writeString(wDayDesc);
        dest.writeString(weatherNight);
        dest.writeString(wNightDesc);
        dest.writeInt(tempHigh);
        dest.writeInt(tempLow);
        dest.writeInt(precipMax);
        dest.writeInt(precipMin);
        dest.writeLong(visibility);
        dest.writeString(windDirDay);
        dest.writeInt(windDirDegDay);
        dest.writeString(windDirNight);
        dest.writeInt(windDirDegNight);
        dest.writeString(windLevelDay);
        dest.writeString(windLevelNight);
        dest.writeFloat(windSpeedDay);
        dest.writeFloat(windSpeedNight);
    }


    /**
     * Delegates to the Parcel constructor, so the read order is kept in one place beside the field
     * list.
     */
    public static final Creator<WeatherDaily> CREATOR = new Creator<WeatherDaily>() {
        @Override
        public WeatherDaily createFromParcel(Parcel in) {
            return new WeatherDaily(in);
        }

        @Override
        public WeatherDaily[] newArray(int size) {
            // Returns an array of the requested size whose elements start as null, for Android to
            // fill.
            return new WeatherDaily[size];
        }
    };
}
