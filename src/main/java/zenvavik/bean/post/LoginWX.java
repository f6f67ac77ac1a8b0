/*
 * Holds a WeChat login request of two strings, both null until set, with only the implicit
 * constructor.
 */
package zenvavik.bean.post;

/**
 * 微信登录：授权码与设备信息。
 */
public class LoginWX {

    private String code;
    private String device;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
