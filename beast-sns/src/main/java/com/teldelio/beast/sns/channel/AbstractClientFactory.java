package com.teldelio.beast.sns.channel;

import com.teldelio.beast.core.support.AbstractConfigurable;

/**
 * 客户端对象的工厂
 */
public abstract class AbstractClientFactory<T, C> extends AbstractConfigurable<C> implements ClientFactory<T, C> {}
