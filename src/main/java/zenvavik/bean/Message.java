/*
 * Read-only message record whose kind is carried by the int type; the sender is a nested
 * BasicUserInfo object.
 */
package zenvavik.bean;

/**
 * 一条消息：系统通知、评论或点赞。
 */
public class Message {

    private long id;
    private int type;
    /**
     * Only meaningful for messages tied to a question; it reads 0 when the payload has none.
     */
    private long questionId;
    private BasicUserInfo sendUser;
    private String text;
    private String targetText;
    private String targetUrl;
    /**
     * targetText, targetUrl and action are independent strings; none is derived from another here.
     */
    private String action;
    private long creationTime;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getQuestionId() {
        return questionId;
    }

    public BasicUserInfo getSendUser() {
        return sendUser;
    }

    public String getText() {
        return text;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getAction() {
        return action;
    }

    public long getCreationTime() {
        return creationTime;
    }
}
