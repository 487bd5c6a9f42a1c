package com.teldelio.beast.sns.channel.xunlei.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数中添加字段
 *
 * <h3>说明</h3>
 *
 * <p>
 * 在请求参数中添加字段，一般配置到方法上。
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AddParameter {

    /**
     * 字段名称
     *
     * @return 字段名称
     */
    String name() default "";

    /**
     * 字段默认值
     *
     * @return 字段默认值
     */
    String value() default "";

}
