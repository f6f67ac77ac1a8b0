/*
 * Serializable holder for one air reading: an int AQI value, the primary pollutant, a class string
 * and an update time kept as text. The getters and setters are plain, with no checks or
 * conversion.
 */
package zenvavik.bean;

import java.io.Serializable;

public class ElmtnewzminuteStationNumTwo implements Serializable {

    private String updateTime;
    /**
     * Reads 0 until set, the same as a genuine zero value.
     */
    private int aqiVal;
    private String primaryPol;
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
