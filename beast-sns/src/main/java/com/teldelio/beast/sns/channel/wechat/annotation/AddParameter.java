/*
 * Kept at runtime so it can be read by reflection; it marks a method with one fixed request
 * parameter, such as grant_type=client_credential on WechatClient.getCredential.
 */
package com.teldelio.beast.sns.channel.wechat.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AddParameter {

    String name() default "";

    String value() default "";

}
