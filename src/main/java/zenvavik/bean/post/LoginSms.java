/*
 * Holds an SMS login or phone-binding request; this class only stores the signed fields and the
 * sign, and neither computes nor checks the signature.
 */
package zenvavik.bean.post;

/**
 * 短信登录/绑定手机：rnd 为获取验证码时返回的随机数，sign 签名覆盖 mobile+code+rnd+timestamp。
 */
public class LoginSms {

    private String mobile;
    private String code;
    /**
     * rnd and timestamp are primitives, so they hold 0 until set and are never null.
     */
    private long rnd;
    private long timestamp;
    private String sign;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getRnd() {
        return rnd;
    }

    public void setRnd(long rnd) {
        this.rnd = rnd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
