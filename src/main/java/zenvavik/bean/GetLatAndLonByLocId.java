/*
 * Holds the coordinates for one location id; with no setters, the fields keep null and 0.0 unless
 * filled reflectively, as by JSON parsing.
 */
package zenvavik.bean;

/**
 * 地址 id 对应的经纬度。
 */
public class GetLatAndLonByLocId {

    private String locId;
    private double lat;
    private double lon;

    public String getLocId() {
        return locId;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
