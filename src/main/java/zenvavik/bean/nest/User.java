/*
 * Read-only publisher summary. type is a plain int that defaults to 0.
 */
package zenvavik.bean.nest;

/**
 * 发布者的简要信息。
 */
public class User {

    private long id;
    private String nickname;
    private String avatar;
    private int type;
    /**
     * Boxed, so honor is null when the payload omits it.
     */
    private Integer honor;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public Integer getHonor() {
        return honor;
    }
}
