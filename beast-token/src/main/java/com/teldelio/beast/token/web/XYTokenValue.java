package com.teldelio.beast.token.web;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XYTokenValue 注解
 *
 */
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XYTokenValue {

    /**
     * 是否必须
     *
     * @return 默认true
     */
    boolean required() default true;
}
