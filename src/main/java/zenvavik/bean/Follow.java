/*
 * One follow relation. Only followStatus has a setter, so a follow change can update the entry in
 * place using the 0, 1 and 2 codes from the class comment.
 */
package zenvavik.bean;

/**
 * 一条关注：followStatus 0 未关注，1 已关注，2 互相关注。
 */
public class Follow {

    private long id;
    private long targetId;
    private int type;
    private int followStatus;
    /**
     * Nested profile, null when the reply omits it.
     */
    private BasicUserInfo basicUserInfo;

    public long getId() {
        return id;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public BasicUserInfo getBasicUserInfo() {
        return basicUserInfo;
    }
}
