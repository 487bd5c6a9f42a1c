/*
 * Request-binding exception whose message names the parameter that got no xy-token; as a
 * ServletRequestBindingException, Spring MVC handles it like other binding failures.
 */
package com.teldelio.beast.token.web;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.ServletRequestBindingException;

/**
 * 缺少 XYToken
 */
public class MissingXYTokenException extends ServletRequestBindingException {

    public MissingXYTokenException(MethodParameter parameter) {
        super("Missing xy-token for method parameter " + parameter.getParameterName());
    }
}
