/*
 * Read-only practice result; the four counts are separate fields as received, and none is computed
 * from the others here.
 */
package zenvavik.bean;

/**
 * 本次练习结果：题数、错题数、移出错题本的题数与得分。
 */
public class ZhThisExamResultBean {

    private int number;
    private int mistakes;
    private int removeNumber;
    private int score;

    public int getNumber() {
        return number;
    }

    public int getMistakes() {
        return mistakes;
    }

    public int getRemoveNumber() {
        return removeNumber;
    }

    public int getScore() {
        return score;
    }
}
