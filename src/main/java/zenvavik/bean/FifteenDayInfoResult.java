/*
 * Plain holder for one entry of the FifteenDayInfo result list, with eleven fields: two ints, fa
 * and fb, and nine strings. fa and fb each have a separate String companion, faValue and fbValue,
 * and nothing here keeps each pair consistent. The getters and setters copy values straight
 * through, with no validation.
 */
package zenvavik.bean;

public class FifteenDayInfoResult {
    private String fd;
    private String fc;
    /**
     * The ints fa and fb default to 0 when never set.
     */
    private int fa;
    private String faValue;
    private int fb;
    private String fbValue;
    /**
     * Unlike faValue and fbValue, the String fields fgValue, feValue, ffValue and fhValue have no
     * int counterpart in this class.
     */
    private String fgValue;
    private String feValue;
    private String ffValue;
    private String fhValue;
    private String fi;

    public String getFfValue() {
        return ffValue;
    }

    public void setFfValue(String ffValue) {
        this.ffValue = ffValue;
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

    public String getFbValue() {
        return fbValue;
    }

    public void setFbValue(String fbValue) {
        this.fbValue = fbValue;
    }

    public String getFgValue() {
        return fgValue;
    }

    public void setFgValue(String fgValue) {
        this.fgValue = fgValue;
    }

    public int getFa() {
        return fa;
    }

    public void setFa(int fa) {
        this.fa = fa;
    }

    public int getFb() {
        return fb;
    }

    public void setFb(int fb) {
        this.fb = fb;
    }

    public String getFeValue() {
        return feValue;
    }

    public void setFeValue(String feValue) {
        this.feValue = feValue;
    }

    public String getFaValue() {
        return faValue;
    }

    public void setFaValue(String faValue) {
        this.faValue = faValue;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getFd() {
        return fd;
    }

    public void setFd(String fd) {
        this.fd = fd;
    }

}
