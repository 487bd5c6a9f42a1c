/*
 * Lets an object report its config type and create one.
 */
package com.teldelio.beast.hand.websocket.support;

/**
 * 可配置化的对象
 */
public interface Configurable<C> {
    Class<C> getConfigClass();

    C newConfig();
}
