/*
 * Extends Spring's DefaultHandlerExceptionResolver for two cases: an unacceptable media type and
 * an unsupported request method. Each case logs a warning and stores a standard error code and its
 * message as request attributes. It then lets the parent produce its usual 406 or 405 error
 * response. All other exceptions keep the parent's handling unchanged.
 */
package com.teldelio.beast.web.servlet.error;

import com.teldelio.beast.data.message.ErrorMessageSource;
import com.teldelio.beast.data.message.IError;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.web.support.ServerExchangeUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.DefaultHandlerExceptionResolver;

public class InnerHandlerExceptionResolver extends DefaultHandlerExceptionResolver {
    private static final Logger log = LoggerFactory.getLogger(InnerHandlerExceptionResolver.class);

    private final ErrorMessageSource errorMessageSource;

    public InnerHandlerExceptionResolver(ErrorMessageSource errorMessageSource) {
        this.errorMessageSource = errorMessageSource;
        setWarnLogCategory(getClass().getName());
    }

    @Override
    @NonNull
    protected ModelAndView handleHttpMediaTypeNotAcceptable(HttpMediaTypeNotAcceptableException ex,
                                                            HttpServletRequest request, HttpServletResponse response,
                                                            Object handler) throws IOException {
        log.warn("request uri:[{}] method: [{}] HttpMediaTypeNotAcceptable", request.getRequestURI(), request.getMethod());
        // The attributes are set before calling super, so they are on the request before the
        // parent's sendError begins the error dispatch.
        applyErrorMessage(StandardErrors.HTTP_MEDIA_TYPE_NOT_ACCEPTABLE.toError(), request);
        return super.handleHttpMediaTypeNotAcceptable(ex, request, response, handler);
    }

    @Override
    @NonNull
    protected ModelAndView handleHttpRequestMethodNotSupported(HttpRequestMethodNotSupportedException ex, HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        // The third logged value is the handler's supported HTTP methods; the method logged comes
        // from the exception, not the request.
        log.warn("request uri:[{}] method: [{}] supportedMediaType: [{}] HttpRequestMethodNotSupported", request.getRequestURI(), ex.getMethod(), ex.getSupportedMethods());
        applyErrorMessage(StandardErrors.HTTP_REQUEST_METHOD_NOT_SUPPORTED.toError(), request);
        return super.handleHttpRequestMethodNotSupported(ex, request, response, handler);
    }

    /**
     * 应用错误信息
     *
     * @param error   错误
     * @param request 请求
     */
    public void applyErrorMessage(IError error, HttpServletRequest request) {
        // Resolves the display message for the error, then stores it with the error's code under
        // the same attribute keys the other resolvers use.
        String message = errorMessageSource.getMessage(error);
        request.setAttribute(ServerExchangeUtils.ERROR_ATTR, error.getCode());
        request.setAttribute(ServerExchangeUtils.MESSAGE_ATTR, message);
    }
}
