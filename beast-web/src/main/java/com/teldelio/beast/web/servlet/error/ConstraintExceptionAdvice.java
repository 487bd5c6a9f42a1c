/*
 * Turns a ConstraintViolationException from any controller into an error Return built from one
 * violation. The violation's message text is looked up as an error code through
 * ErrorOwnerProvider, and the property path is passed to toError. ErrorMessageSource then renders
 * the text for the resulting XYError.
 */
package com.teldelio.beast.web.servlet.error;

import com.teldelio.beast.data.message.ErrorInfo;
import com.teldelio.beast.data.message.ErrorMessageSource;
import com.teldelio.beast.data.message.IErrorOwner;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.data.message.XYError;
import com.teldelio.beast.web.bind.ErrorOwnerProvider;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * JSR 303: the first violation's message is resolved as an error code through the provider,
 * BAD_PARAMETER when it cannot be; the property path is the error's argument.
 */
@RestControllerAdvice
public class ConstraintExceptionAdvice {

    private final ErrorOwnerProvider provider;

    private final ErrorMessageSource errorMessageSource;

    public ConstraintExceptionAdvice(ErrorOwnerProvider provider, ErrorMessageSource errorMessageSource) {
        this.provider = provider;
        this.errorMessageSource = errorMessageSource;
    }

    @ExceptionHandler(ConstraintViolationException.class)
    public Return<?> constraintViolationException(ConstraintViolationException cve) {
        // Only the violation the set's iterator yields first is reported; an exception with no
        // violations makes next() throw NoSuchElementException.
        ConstraintViolation<?> violation = cve.getConstraintViolations().iterator().next();
        IErrorOwner owner;
        try {
            owner = provider.ofCode(violation.getMessage());
        } catch (Throwable e) {
            owner = StandardErrors.BAD_PARAMETER;
        }
        XYError error = owner.toError(violation.getPropertyPath().toString());
        return Returns.error(new ErrorInfo(error.getCode(), errorMessageSource.getMessage(error)));
    }
}
