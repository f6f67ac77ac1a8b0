/*
 * Read-only current conditions for one city. aqi_class is text while aqi_val is an int, so a
 * missing value reads as null for the first and 0 for the second. startTime stays unparsed text.
 */
package zenvavik.bean;

/**
 * 城市环境实况。
 */
public class CityEnvironment {

    private String city;
    private String startTime;
    private String aqi_class;
    private int aqi_val;
    private double tmpt;
    private int humidity;
    private double windVelocity10m;

    public String getCity() {
        return city;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAqi_class() {
        return aqi_class;
    }

    public int getAqi_val() {
        return aqi_val;
    }

    public double getTmpt() {
        return tmpt;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getWindVelocity10m() {
        return windVelocity10m;
    }
}
