/*
 * Immutable event pairing the action that was taken with the id of the question it was taken on.
 */
package com.zendarix.guatian.events;

/**
 * 问题 id 已被处理（如删除），列表据此移除该项。
 */
public class IdentificationHandlerEvent {
    public final HANDLER handler;
    public final long id;

    public IdentificationHandlerEvent(HANDLER handler, long id) {
        this.handler = handler;
        this.id = id;
    }
}
