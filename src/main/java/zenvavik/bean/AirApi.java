/*
 * Read-only air-quality reading. aqi, pm25 and pm10 are ints, so a missing key reads as 0 rather
 * than null, while the text fields read as null.
 */
package zenvavik.bean;

/**
 * 空气质量（AQI）。
 */
public class AirApi {

    private int aqi;
    private String aqiDesc;
    private String primaryPol;
    private int pm25;
    private int pm10;
    private String obTime;

    public int getAqi() {
        return aqi;
    }

    public String getAqiDesc() {
        return aqiDesc;
    }

    public String getPrimaryPol() {
        return primaryPol;
    }

    public int getPm25() {
        return pm25;
    }

    public int getPm10() {
        return pm10;
    }

    public String getObTime() {
        return obTime;
    }
}
