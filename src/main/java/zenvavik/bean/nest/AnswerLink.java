/*
 * Marks a span of answer text as a link to a target. For example, startPosition 4 with text of
 * length 9 covers positions 4 to 12 of the content.
 */
package zenvavik.bean.nest;

/**
 * 回答内容中的引用链接：从 startPosition 起的 text 指向 targetType/targetId。
 */
public class AnswerLink {

    private long targetId;
    /**
     * An int kind code, alongside targetId, that picks what the link points to.
     */
    private int targetType;
    private String text;
    /**
     * This position is relative to the content that holds the link, so editing the text before it
     * shifts the span.
     */
    private int startPosition;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
