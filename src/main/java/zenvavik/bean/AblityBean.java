/*
 * Read-only answer statistics; level arrives as text, not as a number.
 */
package zenvavik.bean;

/**
 * 我的能力：作答题数、答错题数与能力等级。
 */
public class AblityBean {

    private int number;
    private int mistakes;
    private String level;

    public int getNumber() {
        return number;
    }

    public int getMistakes() {
        return mistakes;
    }

    public String getLevel() {
        return level;
    }
}
