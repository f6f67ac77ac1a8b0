/*
 * Read-only sunrise and sunset times, kept as strings rather than parsed values.
 */
package zenvavik.bean;

/**
 * 日出日落时间（HH:mm）。
 */
public class SunLowUp {

    private String sunrise;
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
