/*
 * Login identity holding the user id, the access token and the refresh token. All three have
 * setters, so a held instance can be updated in place when new tokens arrive.
 */
package zenvavik.bean;

/**
 * 登录身份：用户 id、访问 token 与刷新 token。
 */
public class UserIdentityInfo {

    private long id;
    private String token;
    /**
     * Kept alongside the access token so both can be stored and replaced together.
     */
    private String refreshToken;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
