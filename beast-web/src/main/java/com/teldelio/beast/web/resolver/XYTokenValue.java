/*
 * Runtime-retained marker for method parameters that take an XY token value.
 */
package com.teldelio.beast.web.resolver;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XYTokenValue {

    /**
     * Defaults to true when not set.
     */
    boolean required() default true;

}
