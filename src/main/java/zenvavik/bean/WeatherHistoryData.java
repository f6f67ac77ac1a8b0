/*
 * Holds one day of the 30-day weather history for an area, and is the payload type returned by
 * getWeatherHistoryData in OldGuaTian. The class has no logic: every field is read and written
 * only through a plain getter and setter, with no checks or defaults beyond Java's zero and null.
 * Daytime and night weather are each stored twice, as an int code (fa, fb) and as a text form
 * (faValue, fbValue), and nothing here keeps the two forms in step.
 */
package zenvavik.bean;

//30天历史天气
public class WeatherHistoryData {
    /**
     * fa : 白天天气，数字表示
     * faValue : 白天天气，文字描述
     * fb : 晚上天气情况
     * fbValue : 晚上天气，文字描述
     * fc : 最低温度 摄氏
     * fd : 最高温度 摄氏
     * feValue : 风力
     * ffValue : 风向
     * fgValue : 相对湿度 百分比%
     * fhValue : 降水量 毫米
     * fi : 30天历史天气时间
     */

    private String areaId;
    /**
     * Both time and fi are free-form Strings with no parsing or format check, so any ordering or
     * date arithmetic is left to callers.
     */
    private String time;
    /**
     * As primitives, fa and fb read as 0 when never set, so an unset code cannot be told apart
     * from a real code 0.
     */
    private int fa;
    private String faValue;
    private int fb;
    private String fbValue;
    /**
     * fc is the minimum and fd the maximum temperature in Celsius, per the field notes above;
     * nothing enforces fc <= fd.
     */
    private double fc;
    private double fd;
    /**
     * Wind, humidity and precipitation are kept as Strings, so callers that compare or sum them
     * must parse them first.
     */
    private String feValue;
    private String ffValue;
    private String fgValue;
    private String fhValue;
    private String fi;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFa() {
        return fa;
    }

    public void setFa(int fa) {
        this.fa = fa;
    }

    public String getFaValue() {
        return faValue;
    }

    public void setFaValue(String faValue) {
        this.faValue = faValue;
    }

    public int getFb() {
        return fb;
    }

    public void setFb(int fb) {
        this.fb = fb;
    }

    public String getFbValue() {
        return fbValue;
    }

    public void setFbValue(String fbValue) {
        this.fbValue = fbValue;
    }

    public double getFc() {
        return fc;
    }

    public void setFc(double fc) {
        this.fc = fc;
    }

    public double getFd() {
        return fd;
    }

    public void setFd(double fd) {
        this.fd = fd;
    }

    public String getFeValue() {
        return feValue;
    }

    public void setFeValue(String feValue) {
        this.feValue = feValue;
    }

    public String getFfValue() {
        return ffValue;
    }

    public void setFfValue(String ffValue) {
        this.ffValue = ffValue;
    }

    public String getFgValue() {
        return fgValue;
    }

    public void setFgValue(String fgValue) {
        this.fgValue = fgValue;
    }

    public String getFhValue() {
        return fhValue;
    }

    public void setFhValue(String fhValue) {
        this.fhValue = fhValue;
    }

    public String getFi() {
        return fi;
    }

    public void setFi(String fi) {
        this.fi = fi;
    }
}
