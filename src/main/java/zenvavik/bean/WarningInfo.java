/*
 * Read-only warning list entry; type, level and issueTime are all kept as plain strings.
 */
package zenvavik.bean;

/**
 * 气象预警列表项。
 */
public class WarningInfo {

    private long id;
    private String title;
    private String type;
    private String level;
    private String content;
    private String issueTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public String getIssueTime() {
        return issueTime;
    }
}
