/*
 * Read-only air reading in which every value, numbers included, is a String. A null check must
 * come before Integer.parseInt or Double.parseDouble, since both throw on null.
 */
package zenvavik.bean;

/**
 * 按经纬度取得的空气质量，数值为字符串，缺测为 null。
 */
public class GetAirDataByPointBean {

    private String aqi;
    private String aqiClass;
    private String dataTime;
    private String pm25;
    private String pm10;
    private String so2;
    private String no2;
    private String co;
    private String o3;

    public String getAqi() {
        return aqi;
    }

    public String getAqiClass() {
        return aqiClass;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getPm25() {
        return pm25;
    }

    public String getPm10() {
        return pm10;
    }

    public String getSo2() {
        return so2;
    }

    public String getNo2() {
        return no2;
    }

    public String getCo() {
        return co;
    }

    public String getO3() {
        return o3;
    }
}
