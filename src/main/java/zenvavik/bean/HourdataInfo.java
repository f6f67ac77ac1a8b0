/*
 * Read-only record for one three-hour slot; only code is numeric, and every other value, including
 * the temperature, is kept as text.
 */
package zenvavik.bean;

/**
 * 逐 3 小时实况：jf 时间（yyyy-MM-dd HH:mm:ss），code 天气代码，ja 天气，jb 气温，jc 风向，jd 风力。
 */
public class HourdataInfo {

    private String jf;
    private int code;
    private String ja;
    private String jb;
    private String jc;
    private String jd;

    public String getJf() {
        return jf;
    }

    public int getCode() {
        return code;
    }

    public String getJa() {
        return ja;
    }

    public String getJb() {
        return jb;
    }

    public String getJc() {
        return jc;
    }

    public String getJd() {
        return jd;
    }
}
