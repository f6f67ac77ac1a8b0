/*
 * Read-only points summary for one user; all three values default to 0 when absent.
 */
package zenvavik.bean;

/**
 * 我的积分。
 */
public class MineBonusPointsBean {

    private long userId;
    private int totalPoints;
    private int todayPoints;

    public long getUserId() {
        return userId;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public int getTodayPoints() {
        return todayPoints;
    }
}
