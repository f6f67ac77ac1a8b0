/*
 * Holds an error report against a recognition result: targetId is a boxed Long and may stay null,
 * while type is an int and reads 0 when never set.
 */
package zenvavik.bean.post;

/**
 * 识别结果报错。
 */
public class ReportError {

    private Long targetId;
    private int type;
    private String description;

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
