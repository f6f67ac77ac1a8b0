/*
 * Immutable event carrying whether publishing succeeded.
 */
package com.zendarix.guatian.events;

/**
 * 问题发布结束。
 */
public class PublishEvent {
    public final boolean publishSuccess;

    public PublishEvent(boolean publishSuccess) {
        this.publishSuccess = publishSuccess;
    }
}
