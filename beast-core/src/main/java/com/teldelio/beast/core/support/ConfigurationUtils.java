/*
 * Two stateless helpers for configuration values. bind writes a property map onto an existing
 * object and then validates it. getValue evaluates "#{...}" text as SpEL that may refer to beans
 * and passes every other string through.
 */
package com.teldelio.beast.core.support;

import java.util.Map;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.context.properties.source.MapConfigurationPropertySource;
import org.springframework.context.expression.BeanFactoryResolver;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindException;
import org.springframework.validation.Validator;

/**
 * 配置绑定工具
 */
public class ConfigurationUtils {

    /**
     * Binds the properties onto the target and validates it; a failure names bindingName.
     */
    public static void bind(Object target, Map<String, Object> properties, String configurationPropertyName,
                            String bindingName, Validator validator) {
        // The Binder converts string values to the target's property types, so "6380" becomes the
        // int 6380 in the test; an empty prefix binds the map's top-level keys.
        new Binder(new MapConfigurationPropertySource(properties))
                .bind(configurationPropertyName, Bindable.ofInstance(target));
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(target, bindingName);
        validator.validate(target, errors);
        // Validation errors end up as the cause of an unchecked IllegalArgumentException, so
        // callers need no checked BindException handling; the message carries the field names.
        if (errors.hasErrors()) {
            throw new IllegalArgumentException(new BindException(errors));
        }
    }

    /**
     * A "#{...}" value is evaluated as SpEL, with beans resolved by the resolver; any other value is returned as is.
     */
    public static Object getValue(SpelExpressionParser parser, BeanFactoryResolver resolver, String value) {
        // Both ends are checked after trimming, so " #{1 + 2} " is evaluated, while null and
        // "@greeting" come back unchanged.
        if (value == null || !value.trim().startsWith("#{") || !value.trim().endsWith("}")) {
            return value;
        }
        StandardEvaluationContext context = new StandardEvaluationContext();
        context.setBeanResolver(resolver);
        return parser.parseExpression(value.trim(), new TemplateParserContext()).getValue(context);
    }
}
