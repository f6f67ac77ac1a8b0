/*
 * User profile with follow counts and the current follow relation; only followStatus can be
 * changed after parsing.
 */
package zenvavik.bean;

/**
 * 用户信息及关注情况。
 */
public class UserFollowInfo {

    private long id;
    private String nickname;
    private String avatar;
    /**
     * Boxed, so a missing rank stays null rather than 0.
     */
    private Integer rank;
    private String signature;
    private int followingCount;
    private int followersCount;
    /**
     * A plain int status value, stored as received and not interpreted here.
     */
    private int followStatus;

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

    public String getSignature() {
        return signature;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Changes only the status; followersCount and followingCount keep the values as received.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
