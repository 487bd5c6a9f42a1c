/*
 * Controller advice that extends a shared error-handling base and supplies its code-to-error
 * lookup through BizErrors, so a code that is not one of that enum's names resolves to the
 * standard unknown error.
 */
package com.teldelio.beast.hand.config.server.controller;

import com.teldelio.beast.hand.config.server.configuration.BizErrors;
import com.teldelio.beast.data.message.IErrorOwner;
import com.teldelio.beast.web.bind.AbstractErrorControllerAdvice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;

@ControllerAdvice
public class ErrorControllerAdvice extends AbstractErrorControllerAdvice {

    private static final Logger log = LoggerFactory.getLogger(ErrorControllerAdvice.class);

    @Override
    public IErrorOwner errorOfCode(String code) throws Throwable {
        return BizErrors.valueOfMessage(code);
    }

}
