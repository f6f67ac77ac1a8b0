/*
 * A named group of question filter options: its own code and name, plus the QuestionConditionBean
 * entries that belong to the group.
 */
package com.zendarix.guatian.bean;

import java.util.List;

/**
 * 一组问题筛选条件。
 */
public class QuestionConditionSelectBean {

    private String code;
    private String name;
    /**
     * Stored by reference as given, and null until setList is called.
     */
    private List<QuestionConditionBean> list;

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

    public List<QuestionConditionBean> getList() {
        return list;
    }

    public void setList(List<QuestionConditionBean> list) {
        this.list = list;
    }
}
