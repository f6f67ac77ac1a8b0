/*
 * Holds one forecast day as a time string plus two parallel groups of values suffixed 12 and 24.
 * Each group has a double temperature, an int weather code, and wind and weather-text strings. The
 * groups are independent: setting a value in one never touches the other, and the accessors are
 * plain getters and setters.
 */
package zenvavik.bean;

public class ForecastDay {

    /**
     * Kept as unparsed text.
     */
    private String time;
    /**
     * Doubles default to 0.0, so an unset temperature reads the same as a real 0.0.
     */
    private double temp12;
    private double temp24;

    /**
     * Nothing here keeps each weather code consistent with the weather text of the same suffix.
     */
    private int weathercode12;
    private int weathercode24;
    private String winds12;
    private String winds24;
    private String weathertext12;
    private String weathertext24;
    private String windd12;
    private String windd24;

    public int getWeathercode12() {
        return weathercode12;
    }

    public void setWeathercode12(int weathercode12) {
        this.weathercode12 = weathercode12;
    }

    public double getTemp12() {
        return temp12;
    }

    public void setTemp12(double temp12) {
        this.temp12 = temp12;
    }

    public int getWeathercode24() {
        return weathercode24;
    }

    public void setWeathercode24(int weathercode24) {
        this.weathercode24 = weathercode24;
    }

    public String getWindd24() {
        return windd24;
    }

    public void setWindd24(String windd24) {
        this.windd24 = windd24;
    }

    public double getTemp24() {
        return temp24;
    }

    public void setTemp24(double temp24) {
        this.temp24 = temp24;
    }

    public String getWeathertext24() {
        return weathertext24;
    }

    public void setWeathertext24(String weathertext24) {
        this.weathertext24 = weathertext24;
    }

    public String getWindd12() {
        return windd12;
    }

    public void setWindd12(String windd12) {
        this.windd12 = windd12;
    }

    public String getWinds24() {
        return winds24;
    }

    public void setWinds24(String winds24) {
        this.winds24 = winds24;
    }

    public String getWeathertext12() {
        return weathertext12;
    }

    public void setWeathertext12(String weathertext12) {
        this.weathertext12 = weathertext12;
    }

    public String getWinds12() {
        return winds12;
    }

    public void setWinds12(String winds12) {
        this.winds12 = winds12;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
