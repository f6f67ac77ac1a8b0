/*
 * Read-only pair of counts; missing keys read as 0.
 */
package zenvavik.bean;

/**
 * 关注数与粉丝数。
 */
public class FollowsCount {

    private int followingCount;
    private int followersCount;

    public int getFollowingCount() {
        return followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }
}
