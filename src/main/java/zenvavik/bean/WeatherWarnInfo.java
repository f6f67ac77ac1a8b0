/*
 * Read-only weather warning with display texts and codes. Concatenating typeCode and levelCode
 * after "warn" gives the icon name; for example, "09" and "03" give "warn0903".
 */
package zenvavik.bean;

/**
 * 气象预警：typeCode + levelCode 对应图标 "warn" + typeCode + levelCode。
 */
public class WeatherWarnInfo {

    private long id;
    private String signalType;
    private String signalLevel;
    /**
     * The codes are strings, so any leading zero survives in that concatenation.
     */
    private String typeCode;
    private String levelCode;
    private String issueContent;
    private String issueTime;

    public long getId() {
        return id;
    }

    public String getSignalType() {
        return signalType;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public String getIssueTime() {
        return issueTime;
    }
}
