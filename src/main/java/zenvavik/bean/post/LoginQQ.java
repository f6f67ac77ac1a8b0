/*
 * Pairs the two values that a QQ authorization returns; with only the implicit constructor, both
 * stay null until set.
 */
package zenvavik.bean.post;

/**
 * QQ 登录：授权所得 accessToken 与 openId。
 */
public class LoginQQ {

    private String accessToken;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
