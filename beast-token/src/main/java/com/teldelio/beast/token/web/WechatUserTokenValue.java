/*
 * Marks a handler parameter for the WeChat user token, retained at runtime so the resolver can
 * read its required flag.
 */
package com.teldelio.beast.token.web;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WechatUserTokenValue {
	/** 是否必需，默认true */
	boolean required() default true;
}
