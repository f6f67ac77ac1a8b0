/*
 * Question option. correct comes from the reply as an int, while selected and answered change
 * through setters and, as plain fields, are also written by Java serialization.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * 试题选项：correct 为 1 表示正确选项，selected/answered 为本地状态。
 */
public class EvaluationOptionInfo implements Serializable {

    private long id;
    private String content;
    private String picture;
    /**
     * Test correct == 1; every other value, including 0 from a missing key, means not correct.
     */
    private int correct;
    private boolean selected;
    private boolean answered;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public int getCorrect() {
        return correct;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
