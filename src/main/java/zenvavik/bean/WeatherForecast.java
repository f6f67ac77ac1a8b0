/*
 * Adds a short-term precipitation text to the live weather fields. Parceling is inherited, and
 * Gson serializes the runtime class, so minuteDesc is written too.
 */
package zenvavik.bean;

/**
 * 分钟级天气：实况之外加上短时降水提示。WeatherActivity.launcher 把它作为 WeatherNowForecast 传入
 * Intent，Parcel 由父类完成。
 */
public class WeatherForecast extends WeatherNowForecast {

    private String minuteDesc;

    public String getMinuteDesc() {
        return minuteDesc;
    }

    public void setMinuteDesc(String minuteDesc) {
        this.minuteDesc = minuteDesc;
    }
}
