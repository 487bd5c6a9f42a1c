/*
 * Catch-all MVC exception resolver that turns an exception into an error code and message stored
 * as request attributes, followed by sendError with status 200. An ErrorException keeps its own
 * error and message. Any other exception is logged at warn with its route pattern and mapped to
 * the standard internal-error code. If either step throws, the failure is logged and null is
 * returned, so the next resolver in the chain can try.
 */
package com.teldelio.beast.web.servlet.error;

import com.google.common.base.Strings;
import com.teldelio.beast.data.message.ErrorException;
import com.teldelio.beast.data.message.ErrorInfo;
import com.teldelio.beast.data.message.ErrorMessageSource;
import com.teldelio.beast.data.message.IError;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.web.support.ServerExchangeUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerExceptionResolver;
import org.springframework.web.util.pattern.PathPattern;

public class BeastHandlerExceptionResolver extends AbstractHandlerExceptionResolver {
    private static final Logger log = LoggerFactory.getLogger(BeastHandlerExceptionResolver.class);

    private ErrorMessageSource errorMessageSource;

    public BeastHandlerExceptionResolver(ErrorMessageSource errorMessageSource) {
        this.errorMessageSource = errorMessageSource;
        // Turns on AbstractHandlerExceptionResolver's warn logging of resolved exceptions under
        // this class name.
        setWarnLogCategory(getClass().getName());
    }

    @Override
    protected ModelAndView doResolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        try {
            if (ex instanceof ErrorException) {
                return handleError((ErrorException) ex, request, response, handler);
            }
            return handleException(ex, request, response, handler);
        } catch (Exception handlerEx) {
            if (logger.isWarnEnabled()) {
                logger.warn("Failure while trying to resolve exception [" + ex.getClass().getName() + "]", handlerEx);
            }
        }
        return null;
    }

    public ModelAndView handleError(ErrorException ex, HttpServletRequest request, HttpServletResponse response, @Nullable Object handler) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("handleError:" + ex.getMessage(), ex);
        }
        IError error = ex.getError();
        String message = null;
        // A non-empty message carried by an ErrorInfo takes precedence; a null or empty one falls
        // back to the message source lookup for the error.
        if (error instanceof ErrorInfo) {
            message = ((ErrorInfo) error).getMessage();
        }
        if (Strings.isNullOrEmpty(message)) {
            message = errorMessageSource.getMessage(error);
        }
        request.setAttribute(ServerExchangeUtils.ERROR_ATTR, error.getCode());
        request.setAttribute(ServerExchangeUtils.MESSAGE_ATTR, message);
        // sendError starts the container's error dispatch, while the empty ModelAndView tells MVC
        // the exception is resolved.
        response.sendError(HttpServletResponse.SC_OK);
        return new ModelAndView();
    }


    @Nullable
    private static String getMatchingPattern(HttpServletRequest request) {
        // The cast expects a PathPattern under this attribute. A Spring Data REST pattern is
        // preferred over the handler mapping's best-matching pattern; if neither is set, the
        // result is null.
        PathPattern dataRestPathPattern = (PathPattern) request.getAttribute(DATA_REST_PATH_PATTERN_ATTRIBUTE);
        if (dataRestPathPattern != null) {
            return dataRestPathPattern.getPatternString();
        }
        return (String) request.getAttribute(HandlerMapping.BEST_MATCHING_PATTERN_ATTRIBUTE);
    }

    private static final String DATA_REST_PATH_PATTERN_ATTRIBUTE = "org.springframework.data.rest.webmvc.RepositoryRestHandlerMapping.EFFECTIVE_REPOSITORY_RESOURCE_LOOKUP_PATH";

    public ModelAndView handleException(Exception ex, HttpServletRequest request, HttpServletResponse response, @Nullable Object handler) throws IOException {
        String method = request.getMethod();
        // The route template, such as /users/{id}, is logged instead of the raw URI. No pattern
        // gives UNKNOWN and an empty pattern gives ROOT.
        String pattern = getMatchingPattern(request);
        String uri = "UNKNOWN";
        if (pattern != null) {
            if (pattern.isEmpty()) {
                uri = "ROOT";
            } else {
                uri = pattern;
            }
        }
        log.warn("request [{} {}] resolved:[{}]", method, uri, ex.getMessage(), ex);
        // The exception's own message goes only to the log; the request gets the standard
        // internal-error code and its looked-up message.
        IError error = StandardErrors.SERVICE_INTERNAL_ERROR.toError();
        String message = errorMessageSource.getMessage(error);
        request.setAttribute(ServerExchangeUtils.ERROR_ATTR, error.getCode());
        request.setAttribute(ServerExchangeUtils.MESSAGE_ATTR, message);
        response.sendError(HttpServletResponse.SC_OK);
        return new ModelAndView();
    }

}
