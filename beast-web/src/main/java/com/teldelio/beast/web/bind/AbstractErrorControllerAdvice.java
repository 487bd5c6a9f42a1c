/*
 * Turns exceptions raised by Spring MVC request binding, bean validation and XY token checks into
 * Return response bodies. Subclasses supply errorOfCode, which maps a validation message, used as
 * an error code, to an IErrorOwner. errorOfMessage wraps that call so that any throw falls back to
 * a given default error. The validation handlers report only one violation or field error and pass
 * its property path or field name to toReturn. The token and unsatisfied-parameter handlers return
 * fixed standard errors, and every handler logs at warn level.
 */
package com.teldelio.beast.web.bind;

import com.teldelio.beast.data.message.IErrorOwner;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.token.web.InvalidXYTokenException;
import com.teldelio.beast.token.web.MissingXYTokenException;

import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.UnsatisfiedServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

public abstract class AbstractErrorControllerAdvice {
	
	private static final Logger log = LoggerFactory.getLogger(AbstractErrorControllerAdvice.class);

	/**
	 * Implementations should throw for a code they don't know, since errorOfMessage treats any
	 * Throwable as no match.
	 */
	public abstract IErrorOwner errorOfCode(String code) throws Throwable ;

	protected IErrorOwner errorOfMessage(String message, IErrorOwner defaultError) {
		try {
		    return errorOfCode(message);
		} catch (Throwable e) {
		    log.warn("not match error message: ", e);
		    return defaultError;
		}
	}

	protected Return returnOfMessage(String message, IErrorOwner defaultError) {
	    return errorOfMessage(message, defaultError).toReturn();
	}

	/**
	 * Falls back to UNKNOWN_ERROR, unlike the validation paths, which use BAD_PARAMETER.
	 */
	protected Return returnOfMessage(String message) {
        return returnOfMessage(message, StandardErrors.UNKNOWN_ERROR);
	}

	/** JSR 303 */
	@ExceptionHandler(value = ConstraintViolationException.class)
	@ResponseBody
	public Return constraintViolationException(ConstraintViolationException cve) {
		Set<ConstraintViolation<?>> cvs = cve.getConstraintViolations();
		Iterator<ConstraintViolation<?>> cvIterator = cvs.iterator();
		// Only the first violation the set's iterator yields is reported; with several, which one
		// comes first depends on the set's iteration order.
		ConstraintViolation<?> cs = cvIterator.next();
		String message = cs.getMessage();
		// The property path is passed to toReturn to name the failing input.
		return errorOfMessage(message, StandardErrors.BAD_PARAMETER)
				.toReturn(cs.getPropertyPath().toString());
	}
	
    protected Return returnOfBindResult(BindingResult bindingResult) {
        // Only the first field error is used. With none, the first global object error is
        // reported without a field.
        FieldError fieldError = bindingResult.getFieldError();
        log.warn("returnOfBindResult: Field Error{}", fieldError);
        if (fieldError == null) {
            return returnOfMessage(bindingResult.getGlobalError().getDefaultMessage(), StandardErrors.BAD_PARAMETER);
        }
        String message = fieldError.getDefaultMessage();
        // Here the field name goes to toReturn, whereas the global-error branch above builds its
        // Return with no field.
        return errorOfMessage(message, StandardErrors.BAD_PARAMETER)
                .toReturn(fieldError.getField());
    }
    
    @ExceptionHandler(value = {InvalidXYTokenException.class, MissingXYTokenException.class})
    @ResponseBody
    public Return handleInvalidXYToken(Exception e) {
        log.warn("XYTokenBindException: {}", e.getMessage(), e);
        // Invalid and missing tokens are not told apart: both give XYTOKEN_INVALID.
        return StandardErrors.XYTOKEN_INVALID.toReturn();
    }

	/** JSR 303 **/
	@ExceptionHandler(value = MethodArgumentNotValidException.class)
	@ResponseBody
	public Return methodArgumentNotValidException(
			HttpServletRequest request, MethodArgumentNotValidException e) {
		log.warn("request uri:[{}] exception:", request.getRequestURI(), e);
		return returnOfBindResult(e.getBindingResult());
	}

	/** JSR 303 **/
	@ExceptionHandler(value = BindException.class)
	@ResponseBody
	public Return bindException(HttpServletRequest request, BindException e) {
		log.warn("request uri:[{}] exception:", request.getRequestURI(),
				e);
		return returnOfBindResult(e.getBindingResult());
	}

    @ExceptionHandler(value = UnsatisfiedServletRequestParameterException.class)
    @ResponseBody
    public Return handleUnsatisfiedServletRequestParameterException(HttpServletRequest request, UnsatisfiedServletRequestParameterException e) {
        log.warn("request uri:[{}] exception: {}", request.getRequestURI(), e.getMessage(), e);
        // The exception message is only logged; the response carries the plain BAD_PARAMETER error
        // with no parameter name.
        return StandardErrors.BAD_PARAMETER.toReturn();
    }

}
