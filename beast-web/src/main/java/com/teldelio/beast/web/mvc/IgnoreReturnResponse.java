/*
 * Marker annotation with no attributes, usable on types or methods and kept at runtime for
 * reflective lookup.
 */
package com.teldelio.beast.web.mvc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreReturnResponse {
}
