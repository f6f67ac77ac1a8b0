/*
 * Kinds of action taken on a question; DELETE is the only one.
 */
package com.zendarix.guatian.events;

/**
 * 对一个问题所做的处理。
 */
public enum HANDLER {
    DELETE
}
