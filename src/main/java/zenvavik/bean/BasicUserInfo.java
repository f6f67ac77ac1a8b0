/*
 * Read-only user summary.
 */
package zenvavik.bean;

/**
 * 用户的基本信息。
 */
public class BasicUserInfo {

    private long id;
    private String nickname;
    private String avatar;
    /**
     * A boxed Integer, so null when omitted; unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer rank;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getRank() {
        return rank;
    }
}
