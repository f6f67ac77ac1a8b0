/*
 * Plain data holder for one air-quality station reading: pollutant values, city, area, station
 * number and name, and a start time. Four values each exist twice, under an underscore name and a
 * camel-case name (aqi_class and aqiClass, aqi_lev and aqiLev, aqi_val and aqiVal, primary_pol and
 * primaryPol). Each copy has its own getter and setter and nothing syncs them, so a reader must
 * use whichever copy the source actually fills.
 */
package zenvavik.bean;

public class ElementInfo {
    /**
     * The int readings default to 0, so an unset value cannot be told apart from a real zero.
     */
    private int o3;
    private String city;
    private int pm10;
    private int no2;
    /**
     * Separate from aqiClass below; setting one leaves the other unchanged.
     */
    private String aqi_class;
    private String aqiClass;
    private String stationNum;//站点号
    private String aqi_lev;
    private String aqiLev;
    private int pm25;
    private int so2;
    private String farea;//所属地区
    private String stationName;//站点名称
    /**
     * Kept as unparsed text; no format is checked here.
     */
    private String startTime;
    /**
     * Defaults to 0 like the other ints and is independent of aqiVal.
     */
    private int aqi_val;
    private int aqiVal;
    private String primary_pol;
    private String primaryPol;

    public int getO3() {
        return o3;
    }

    public void setO3(int o3) {
        this.o3 = o3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPm10() {
        return pm10;
    }

    public void setPm10(int pm10) {
        this.pm10 = pm10;
    }

    public int getNo2() {
        return no2;
    }

    public void setNo2(int no2) {
        this.no2 = no2;
    }

    public String getAqi_class() {
        return aqi_class;
    }

    public void setAqi_class(String aqi_class) {
        this.aqi_class = aqi_class;
    }

    public String getAqiClass() {
        return aqiClass;
    }

    public void setAqiClass(String aqiClass) {
        this.aqiClass = aqiClass;
    }

    public String getStationNum() {
        return stationNum;
    }

    public void setStationNum(String stationNum) {
        this.stationNum = stationNum;
    }

    public String getAqi_lev() {
        return aqi_lev;
    }

    public void setAqi_lev(String aqi_lev) {
        this.aqi_lev = aqi_lev;
    }

    public String getAqiLev() {
        return aqiLev;
    }

    public void setAqiLev(String aqiLev) {
        this.aqiLev = aqiLev;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public int getSo2() {
        return so2;
    }

    public void setSo2(int so2) {
        this.so2 = so2;
    }

    public String getFarea() {
        return farea;
    }

    public void setFarea(String farea) {
        this.farea = farea;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getAqi_val() {
        return aqi_val;
    }

    public void setAqi_val(int aqi_val) {
        this.aqi_val = aqi_val;
    }

    public int getAqiVal() {
        return aqiVal;
    }

    public void setAqiVal(int aqiVal) {
        this.aqiVal = aqiVal;
    }

    public String getPrimary_pol() {
        return primary_pol;
    }

    public void setPrimary_pol(String primary_pol) {
        this.primary_pol = primary_pol;
    }

    public String getPrimaryPol() {
        return primaryPol;
    }

    public void setPrimaryPol(String primaryPol) {
        this.primaryPol = primaryPol;
    }

    /**
     * Lists all 18 fields in declaration order; null strings print inside quotes, for example
     * city='null'.
     */
    @Override
    public String toString() {
        return "ElementInfo{" +
                "o3=" + o3 +
                ", city='" + city + '\'' +
                ", pm10=" + pm10 +
                ", no2=" + no2 +
                ", aqi_class='" + aqi_class + '\'' +
                ", aqiClass='" + aqiClass + '\'' +
                ", stationNum='" + stationNum + '\'' +
                ", aqi_lev='" + aqi_lev + '\'' +
                ", aqiLev='" + aqiLev + '\'' +
                ", pm25=" + pm25 +
                ", so2=" + so2 +
                ", farea='" + farea + '\'' +
                ", stationName='" + stationName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", aqi_val=" + aqi_val +
                ", aqiVal=" + aqiVal +
                ", primary_pol='" + primary_pol + '\'' +
                ", primaryPol='" + primaryPol + '\'' +
                '}';
    }
}
