/*
 * Runtime-readable marker that pairs a method with a fixed request parameter name and value, such
 * as the grant_type on WeiXinClient's token calls.
 */
package com.teldelio.beast.sns.wechat.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AddParameter {

    String name() default "";

    String value() default "";
}
