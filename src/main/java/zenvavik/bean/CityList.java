/*
 * One province's cities from a single reply; cities is null if the key is missing.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 一个省份下的城市，CityInfo.id 为城市代码。
 */
public class CityList {

    private String provinceCode;
    private List<CityInfo> cities;

    public String getProvinceCode() {
        return provinceCode;
    }

    public List<CityInfo> getCities() {
        return cities;
    }
}
