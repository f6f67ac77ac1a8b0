/*
 * Read-only rank pairs. Count is the position and Total the number ranked, so 3 and 21 read as 3rd
 * of 21.
 */
package zenvavik.bean;

/**
 * AQI 排名：provinceCount 为全省排名。
 */
public class AqiRanking {

    private int provinceCount;
    private int provinceTotal;
    private int countryCount;
    private int countryTotal;

    public int getProvinceCount() {
        return provinceCount;
    }

    public int getProvinceTotal() {
        return provinceTotal;
    }

    public int getCountryCount() {
        return countryCount;
    }

    public int getCountryTotal() {
        return countryTotal;
    }
}
