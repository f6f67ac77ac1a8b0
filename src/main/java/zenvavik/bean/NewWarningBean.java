/*
 * Read-only latest-warning record; read is an int flag rather than a boolean, so any non-zero
 * value counts as read.
 */
package zenvavik.bean;

/**
 * 最新预警：addTime 形如 "yyyy-MM-dd HH:mm:ss"，read 为 0 表示未读。
 */
public class NewWarningBean {

    private long id;
    private String addTime;
    private String city;
    private String type;
    private String level;
    /**
     * Icon is kept as a string value exactly as received.
     */
    private String icon;
    private int read;

    public long getId() {
        return id;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCity() {
        return city;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getIcon() {
        return icon;
    }

    public int getRead() {
        return read;
    }
}
