/*
 * Holds the same four fields as ElmtnewzminuteStationNumTwo (AQI value, primary pollutant, update
 * time, class) but does not implement Serializable. The accessors are plain getters and setters.
 */
package zenvavik.bean;

public class StationNumAirReal {

    /**
     * Reads 0 until set.
     */
    private int aqiVal;
    private String primaryPol;
    private String updateTime;
    private String aqiClass;

    public int getAqiVal() {
        return aqiVal;
    }

    public void setAqiVal(int aqiVal) {
        this.aqiVal = aqiVal;
    }

    public String getPrimaryPol() {
        return primaryPol;
    }

    public void setPrimaryPol(String primaryPol) {
        this.primaryPol = primaryPol;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAqiClass() {
        return aqiClass;
    }

    public void setAqiClass(String aqiClass) {
        this.aqiClass = aqiClass;
    }
}
