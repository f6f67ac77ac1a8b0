/*
 * Body for submitting one answer. The empty constructor leaves every id at 0 and answer null,
 * while the four-argument one fills all fields.
 */
package zenvavik.bean;

/**
 * 提交答案：id 为考试 id，answer 为所选选项 id 以 "_" 连接。
 */
public class EvaluationBody {

    private long id;
    private long problemId;
    /**
     * Picking options 7 and 9 gives "7_9"; a single choice is just its id with no separator.
     */
    private String answer;
    private long categoryId;

    public EvaluationBody() {
    }

    public EvaluationBody(long id, long problemId, String answer, long categoryId) {
        this.id = id;
        this.problemId = problemId;
        this.answer = answer;
        this.categoryId = categoryId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProblemId() {
        return problemId;
    }

    public String getAnswer() {
        return answer;
    }

    public long getCategoryId() {
        return categoryId;
    }
}
