/*
 * Request-binding exception that carries only a caller-supplied message, for the xy-token case.
 */
package com.teldelio.beast.token.web;

import org.springframework.web.bind.ServletRequestBindingException;

/**
 * XYToken 无效
 */
public class InvalidXYTokenException extends ServletRequestBindingException {

    public InvalidXYTokenException(String message) {
        super(message);
    }
}
