/*
 * Wraps the list of per-day results; the setter stores the given list reference, so the getter
 * returns that same list, or null if it was never set.
 */
package zenvavik.bean;

import java.util.List;

public class FifteenDayInfo {
    private List<FifteenDayInfoResult> resultArray;

    public List<FifteenDayInfoResult> getResultArray() {
        return resultArray;
    }

    public void setResultArray(List<FifteenDayInfoResult> resultArray) {
        this.resultArray = resultArray;
    }
}
