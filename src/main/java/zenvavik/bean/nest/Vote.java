/*
 * Mutable vote state for the current user on a question, which a caller can update in place.
 */
package zenvavik.bean.nest;

/**
 * 当前用户对问题的点赞（voted）与收藏（followed），totalPoints 为点赞数。
 */
public class Vote {

    private boolean voted;
    private boolean followed;
    private int totalPoints;

    public boolean isVoted() {
        return voted;
    }

    /**
     * Setting voted does not change totalPoints, so a caller that toggles a vote must update the
     * count itself.
     */
    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    /**
     * The count is stored as given, with no lower bound enforced.
     */
    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }
}
