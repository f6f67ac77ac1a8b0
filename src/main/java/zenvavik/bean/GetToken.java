/*
 * Read-only access token with its expiry value; both stay null and 0 unless the fields are filled
 * reflectively.
 */
package zenvavik.bean;

/**
 * 旧接口的访问令牌。
 */
public class GetToken {

    private String token;
    private long expiresIn;

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
