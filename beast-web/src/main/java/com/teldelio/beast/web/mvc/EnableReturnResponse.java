/*
 * Annotation for a type that imports ReturnResponseConfigurationSelector into the context. It is
 * retained at runtime, so its basePackages array, empty by default, can be read reflectively.
 */
package com.teldelio.beast.web.mvc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({ReturnResponseConfigurationSelector.class})
public @interface EnableReturnResponse {
    String[] basePackages() default {};
}
