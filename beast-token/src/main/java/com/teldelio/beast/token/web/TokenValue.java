/*
 * Annotation carrying a single required flag that defaults to true.
 */
package com.teldelio.beast.token.web;

public @interface TokenValue {
	/** 是否必需，默认true */
	boolean required() default true;
}
