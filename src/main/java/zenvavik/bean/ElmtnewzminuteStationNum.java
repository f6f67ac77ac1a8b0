/*
 * Serializable wrapper around a single forecast object that can be read through its getter; the
 * class declares no setter.
 */
package zenvavik.bean;

import java.io.Serializable;

public class ElmtnewzminuteStationNum implements Serializable {

    private ElmtnewzminuteStationNumOne forecast;

    public ElmtnewzminuteStationNumOne getForecast() {
        return forecast;
    }
}
