/*
 * Holds an apparent temperature reading for an hour of the previous day, as returned by
 * getYesDayTemp.
 */
package zenvavik.bean;

//昨日体感温度。单独请求
public class YesDayTemp {

    private int hour;
    private double apparenttem;

    public double getApparenttem() {
        return apparenttem;
    }

    public void setApparenttem(double apparenttem) {
        this.apparenttem = apparenttem;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public double getApparentYesterday() {
        return apparentYesterday;
    }

    /**
     * Takes a float but the field is a double, so the value is widened on the way in.
     */
    public void setApparentYesterday(float apparentYesterday) {
        this.apparentYesterday = apparentYesterday;
    }

    //根据地址id和时间查询的昨天当前小时的实况体感温度数据
    private double apparentYesterday;
}
