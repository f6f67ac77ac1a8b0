/*
 * Names which of three list kinds a page shows.
 */
package com.zendarix.guatian.enums;

/**
 * 观测页面的列表类型。
 */
public enum PageType {
    OBSERVE_DRILL,
    OBSERVE_EVALUATION,
    MAIN_MY
}
