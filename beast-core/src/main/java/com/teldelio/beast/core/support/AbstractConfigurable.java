/*
 * Resolves the config class once from a subclass's type argument and creates new config beans from
 * it.
 */
package com.teldelio.beast.core.support;

import org.springframework.beans.BeanUtils;
import org.springframework.core.GenericTypeResolver;

/**
 * 配置类型 C 取自子类声明的泛型参数
 */
public abstract class AbstractConfigurable<C> implements Configurable<C> {

    private final Class<C> configClass;

    @SuppressWarnings("unchecked")
    protected AbstractConfigurable() {
        // Resolution starts from getClass(), so it works only in a subclass that binds C to a
        // concrete class; otherwise the value is null.
        this.configClass = (Class<C>) GenericTypeResolver.resolveTypeArgument(getClass(), AbstractConfigurable.class);
    }

    @Override
    public Class<C> getConfigClass() {
        return configClass;
    }

    @Override
    public C newConfig() {
        return BeanUtils.instantiateClass(configClass);
    }
}
