/*
 * Serializable record of one station update. Serializing it also serializes the nested
 * ElmtnewzminuteStationNumTwo, which therefore has to be Serializable.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * 循环预报中的一条：站点与空气质量。
 */
public class ElmtnewzminuteStationNumOne implements Serializable {

    private String stationNum;
    private String updateTime;
    private ElmtnewzminuteStationNumTwo air;

    public String getStationNum() {
        return stationNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public ElmtnewzminuteStationNumTwo getAir() {
        return air;
    }
}
