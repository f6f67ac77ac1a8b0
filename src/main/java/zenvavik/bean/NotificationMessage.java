/*
 * Read-only notification record; viewed has no setter, so a held instance keeps the value it was
 * parsed with.
 */
package zenvavik.bean;

/**
 * 通知消息。
 */
public class NotificationMessage {

    private long id;
    private int type;
    private String title;
    private String text;
    private String action;
    private long creationTime;
    private boolean viewed;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public boolean isViewed() {
        return viewed;
    }
}
