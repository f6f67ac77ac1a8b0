package zenvavik.bean;

/**
 * 关注状态：0 未关注，1 已关注，2 互相关注。
 */
public class FollowStatus {

    private int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }
}
