/*
 * Holds the request for an SMS code; timestamp is a long that reads 0 until set, and the sign is
 * stored as given, with nothing here computing or checking it.
 */
package zenvavik.bean.post;

/**
 * 获取验证码：手机号、毫秒时间戳与签名 sign。
 */
public class SendSms {

    private String mobile;
    private long timestamp;
    private String sign;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
