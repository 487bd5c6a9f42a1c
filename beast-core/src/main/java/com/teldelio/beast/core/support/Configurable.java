/*
 * Exposes the class of an object's configuration and makes new, empty instances of that class.
 */
package com.teldelio.beast.core.support;

/**
 * 可配置化的对象
 */
public interface Configurable<C> {

    Class<C> getConfigClass();

    C newConfig();
}
