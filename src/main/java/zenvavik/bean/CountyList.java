/*
 * One city's counties from a single reply; counties is null if the key is missing.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 一个城市下的区县，CityInfo.id 为 locId。
 */
public class CountyList {

    private String cityCode;
    private List<CityInfo> counties;

    public String getCityCode() {
        return cityCode;
    }

    public List<CityInfo> getCounties() {
        return counties;
    }
}
