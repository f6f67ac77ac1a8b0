/*
 * One read-only points change entry with its reason text, amount and creation time.
 */
package zenvavik.bean;

/**
 * 积分明细。
 */
public class MineBonusPointsListBean {

    private long id;
    private String remark;
    private int changeNum;
    private long creationTime;

    public long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getChangeNum() {
        return changeNum;
    }

    public long getCreationTime() {
        return creationTime;
    }
}
