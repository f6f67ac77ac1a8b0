/*
 * Read-only score of a finished special or mistake practice, stored as an int.
 */
package zenvavik.bean;

/**
 * 专项/错题练习结束的结果（得分）。
 */
public class ZxAndCtResultBean {

    private int result;

    public int getResult() {
        return result;
    }
}
