/*
 * Holds one station match: the station number, a distance stored as a long, and the text fields
 * namecn, districtcn and provcn. The class has plain getters and setters and a toString for
 * display or logging.
 */
package zenvavik.bean;

public class GetLlLocation {

    private String stationNum;
    /**
     * Defaults to 0 when unset.
     */
    private long distance;
    private String namecn;
    private String districtcn;
    private String provcn;

    public String getStationNum() {
        return stationNum;
    }

    public void setStationNum(String stationNum) {
        this.stationNum = stationNum;
    }

    public String getDistrictcn() {
        return districtcn;
    }

    public void setDistrictcn(String districtcn) {
        this.districtcn = districtcn;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getNamecn() {
        return namecn;
    }

    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }

    public String getProvcn() {
        return provcn;
    }

    public void setProvcn(String provcn) {
        this.provcn = provcn;
    }

    /**
     * The fields print in a fixed order that differs from their declaration order: districtcn
     * comes before distance.
     */
    @Override
    public String toString() {
        return "GetLlLocation{" +
                "stationNum='" + stationNum + '\'' +
                ", districtcn='" + districtcn + '\'' +
                ", distance=" + distance +
                ", namecn='" + namecn + '\'' +
                ", provcn='" + provcn + '\'' +
                '}';
    }
}
