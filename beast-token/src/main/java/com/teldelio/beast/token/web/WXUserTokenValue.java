/*
 * Marks a method parameter to receive the decoded wx-token cookie, retained at runtime so
 * resolvers can read it.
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
public @interface WXUserTokenValue {

  /**
   * Defaults to true, making the cookie mandatory unless set false.
   */
  boolean required() default true;
}
