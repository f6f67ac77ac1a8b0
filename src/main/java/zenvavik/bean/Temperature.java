/*
 * One hour's apparent temperature; the setter lets a caller adjust the float value in place after
 * parsing.
 */
package zenvavik.bean;

/**
 * 逐小时体感温度。
 */
public class Temperature {

    /**
     * A bare int hour value; it has no setter, so it keeps the value it was parsed with.
     */
    private int hour;
    private float apparenttem;

    public int getHour() {
        return hour;
    }

    public float getApparenttem() {
        return apparenttem;
    }

    public void setApparenttem(float apparenttem) {
        this.apparenttem = apparenttem;
    }
}
