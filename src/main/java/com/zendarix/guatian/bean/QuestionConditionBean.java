/*
 * One question filter option, holding a code and a name that are set through plain setters.
 */
package com.zendarix.guatian.bean;

/**
 * 问题筛选条件的一项。
 */
public class QuestionConditionBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
