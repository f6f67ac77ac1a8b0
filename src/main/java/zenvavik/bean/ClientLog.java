/*
 * Serializable log record that pairs an int type code with content of any kind and a report time
 * kept as text; 0x01 is the one type code defined here.
 */
package zenvavik.bean;

import java.io.Serializable;

public class ClientLog implements Serializable {
    public static final int LOG_TYPE_THIRD_PAPTY_API_ERROR = 0x01;
    private int lType;
    /**
     * Declared as Object, so Java serialization succeeds only if the stored content is itself
     * serializable.
     */
    private Object logContent;
    private String reportTime;

    public int getlType() {
        return lType;
    }

    public void setlType(int lType) {
        this.lType = lType;
    }

    public Object getLogContent() {
        return logContent;
    }

    public void setLogContent(Object logContent) {
        this.logContent = logContent;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

}
