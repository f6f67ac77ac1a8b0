/*
 * Read-only title, content and time value. No setter or constructor fills them, so they keep their
 * default values unless filled from outside.
 */
package com.zendarix.guatian.bean;

/**
 * 预警出错相关信息，由 DataCenter 以 JSON 保存。
 */
public class WarnInfo {

    private String title;
    private String content;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
