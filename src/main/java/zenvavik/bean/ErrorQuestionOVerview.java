/*
 * Read-only category entry. number over count gives the error share, so 3 of 20 is 15%; cast
 * before dividing, since int division of 3 by 20 yields 0.
 */
package zenvavik.bean;

/**
 * 错题本的一个分类：number 为错题数，count 为该分类题目总数。
 */
public class ErrorQuestionOVerview {

    private int id;
    private String name;
    private int number;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }
}
