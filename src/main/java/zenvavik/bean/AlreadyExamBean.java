/*
 * Read-only record of one finished paper, tied to it by paperId.
 */
package zenvavik.bean;

/**
 * 已做试卷：endTime 为毫秒时间戳字符串。
 */
public class AlreadyExamBean {

    private long id;
    private long paperId;
    private String questionCategory;
    private String difficultyLevel;
    private int number;
    private int mistakes;
    /**
     * Text, not a number: use Long.parseLong before building a Date. It throws
     * NumberFormatException on null or non-digits.
     */
    private String endTime;

    public long getId() {
        return id;
    }

    public long getPaperId() {
        return paperId;
    }

    public String getQuestionCategory() {
        return questionCategory;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public int getNumber() {
        return number;
    }

    public int getMistakes() {
        return mistakes;
    }

    public String getEndTime() {
        return endTime;
    }
}
