/*
 * Location record that can be both parsed and edited. Every field except province has a setter, so
 * code can fill or change a CityInfo locally.
 */
package zenvavik.bean;

/**
 * 城市（地区）：id 为天气接口的 locId，也作地区代码。
 */
public class CityInfo {

    /**
     * Per the list classes, this holds a city code inside CityList and a locId inside CountyList,
     * so which code it holds depends on where the object came from.
     */
    private String id;
    private String province;
    private String city;
    private String district;
    /**
     * lat and lon default to 0.0 when absent, and 0.0 is a valid coordinate, so it cannot mark a
     * missing position.
     */
    private double lat;
    private double lon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
