/*
 * Servlet-only auto-configuration that replaces the default MVC error handling. It registers error
 * attributes built from the ordered ErrorAttributesProvider beans, an error controller, an HTML
 * view named error, an exception resolver and a constraint advice, plus a Feign exception advice
 * when Feign is present. The resolvers and advices follow one pattern: they store an error code
 * and message as request attributes under ServerExchangeUtils keys, then call sendError with
 * status 200. The response body is left to the container's error dispatch. A nested configurer
 * also replaces the last MVC exception resolver with InnerHandlerExceptionResolver.
 */
package com.teldelio.beast.web.servlet.error;

import com.google.common.collect.Maps;
import com.teldelio.beast.data.message.ErrorMessageSource;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.web.bind.ErrorOwnerProvider;
import com.teldelio.beast.web.support.ServerExchangeUtils;

import feign.FeignException;
import feign.Request;
import feign.RetryableException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.condition.SearchStrategy;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorMvcAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorViewResolver;
import org.springframework.boot.web.servlet.error.ErrorAttributes;
import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.lang.NonNull;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.util.HtmlUtils;

/**
 * Running before ErrorMvcAutoConfiguration lets the beans below register first. Boot's own
 * ErrorAttributes and ErrorController are conditional on missing beans, so they then back off.
 */
@Configuration(proxyBeanMethods = false)
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@ConditionalOnClass({Servlet.class, DispatcherServlet.class})
@AutoConfigureBefore({WebMvcAutoConfiguration.class, ErrorMvcAutoConfiguration.class})
public class BeastErrorMvcAutoConfiguration implements WebMvcConfigurer {

    // Carries the server.error settings handed to the error controller.
    private final ServerProperties serverProperties;

    public BeastErrorMvcAutoConfiguration(ServerProperties serverProperties) {
        this.serverProperties = serverProperties;
    }

    // Registered only when the current context has no ErrorAttributes bean. The reduce seeds with
    // a provider that returns a new empty HashMap, then chains each provider with and in
    // ordered-stream order. For providers A then B the result is seed.and(A).and(B). With no
    // providers, the composite is just the empty-map seed.
    @Bean
    @ConditionalOnMissingBean(value = ErrorAttributes.class, search = SearchStrategy.CURRENT)
    public BeastErrorAttributes beastErrorAttributes(ObjectProvider<ErrorAttributesProvider> provider) {
        // 按顺序合并所有ErrorAttributesProvider
        ErrorAttributesProvider compositeProvider = provider
                .orderedStream()
                .reduce(webRequest -> new HashMap<>(), ErrorAttributesProvider::and);
        return new BeastErrorAttributes(compositeProvider);
    }

    @Bean
    @ConditionalOnMissingBean(value = ErrorController.class, search = SearchStrategy.CURRENT)
    public BeastErrorController basicErrorController(ErrorAttributes errorAttributes,
                                                     ObjectProvider<ErrorViewResolver> errorViewResolvers) {
        // View resolvers are passed in their ordered-stream order; if none exist, an empty list is
        // passed.
        return new BeastErrorController(errorAttributes, this.serverProperties.getError(), errorViewResolvers.orderedStream().collect(Collectors.toList()));
    }

    /**
     * 以HTML渲染错误页
     */
    private static class ErrorView implements View {

        private static final Logger log = LoggerFactory.getLogger(ErrorView.class);

        private static final MediaType TEXT_HTML_UTF8 = new MediaType("text", "html", StandardCharsets.UTF_8);

        /**
         * ZZZ prints the zone offset without a colon, such as +0800, so the timestamp must carry
         * an offset; a plain LocalDateTime makes format throw.
         */
        private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS ZZZ");

        /**
         * Builds the page in this order: the message as heading, then the error code, then an
         * optional list of timestamp and trace id, then the trace text. Every model value goes
         * through htmlEscape; the Timestamp and X-TraceID labels are fixed strings.
         */
        @Override
        public void render(Map<String, ?> model, @NonNull HttpServletRequest request, HttpServletResponse response) throws Exception {
            // A committed response can no longer change its headers or content type, so the page
            // is skipped and only logged.
            if (response.isCommitted()) {
                Object path = model.get("path");
                Object message = model.get("message");
                log.error("Cannot render error page for request [{}] and exception [{}] as the response has already been committed", path, message);
                return;
            }
            response.setContentType(TEXT_HTML_UTF8.toString());
            StringBuilder builder = new StringBuilder();
            // The casts expect timestamp to be a TemporalAccessor and traceId a String; a model
            // value of another type throws ClassCastException.
            TemporalAccessor timestamp = (TemporalAccessor) model.get("timestamp");
            String traceId = (String) model.get("traceId");
            Object message = model.get("message");
            String error = getError(model);
            Object trace = model.get("trace");
            builder.append("<html><body>");
            // A null message escapes to null, which StringBuilder appends as the text null.
            builder.append("<h1>").append(htmlEscape(message)).append("</h1>");
            if (error != null) {
                builder.append("<span class='subtitle'> 错误码: ").append(htmlEscape(error)).append("</span>");
            }
            // The linked map keeps Timestamp listed before X-TraceID.
            Map<String, Object> attrs = Maps.newLinkedHashMap();
            if (timestamp != null) {
                attrs.put("Timestamp", TIME_FORMATTER.format(timestamp));
            }
            if (traceId != null) {
                attrs.put("X-TraceID", traceId);
            }
            if (!attrs.isEmpty()) {
                builder.append("<ul>");
                for (Map.Entry<String, Object> entry : attrs.entrySet()) {
                    builder.append("<li>");
                    builder.append(entry.getKey()).append(": ").append(htmlEscape(entry.getValue()));
                    builder.append("</li>");
                }
                builder.append("</ul>");
            }
            if (trace != null) {
                builder.append("<div style='white-space:pre-wrap;margin-top:10px'>")
                        .append(htmlEscape(trace)).append("</div>");
            }
            builder.append("</body></html>");
            // The whole page is built in memory and written through the response writer in one
            // call.
            response.getWriter().append(builder);
        }

        private String htmlEscape(Object input) {
            // Returns null for null input instead of an escaped string.
            return (input != null) ? HtmlUtils.htmlEscape(input.toString()) : null;
        }

        private String getError(Map<String, ?> model) {
            String error = (String) model.get("error");
            if (error != null) return error;
            // A missing error code falls back to the standard internal-error code, so this method
            // never returns null.
            return StandardErrors.SERVICE_INTERNAL_ERROR.getErrorCode();
        }

        @Override
        public String getContentType() {
            // Reports text/html without a charset; render itself sets the UTF-8 content type on
            // the response.
            return "text/html";
        }
    }

    // A view bean named error takes the place of Boot's default error view, which Boot creates
    // only when no bean of that name exists.
    @Bean(name = "error")
    public View beastErrorView() {
        return new ErrorView();
    }

    @Bean
    public BeastHandlerExceptionResolver beastHandlerExceptionResolver(ErrorMessageSource errorMessageSource) {
        BeastHandlerExceptionResolver resolver = new BeastHandlerExceptionResolver(errorMessageSource);
        // A warn log category makes AbstractHandlerExceptionResolver log each resolved exception
        // at warn level under this class name.
        resolver.setWarnLogCategory(resolver.getClass().getName());
        return resolver;
    }

    // Inner, non-static configuration that acts as a WebMvcConfigurer and receives the
    // ErrorMessageSource bean through its constructor.
    @Configuration
    public class BeastMvcConfigurer implements WebMvcConfigurer {

        private ErrorMessageSource errorMessageSource;

        public BeastMvcConfigurer(ErrorMessageSource errorMessageSource) {
            this.errorMessageSource = errorMessageSource;
        }

        /**
         * Assumes the list is non-empty and ends with DefaultHandlerExceptionResolver, as in
         * Spring MVC's default chain. On an empty list, remove throws IndexOutOfBoundsException.
         * The replacement is appended at the same last position, so it still runs after the
         * handler-method and response-status resolvers.
         */
        @Override
        public void extendHandlerExceptionResolvers(List<HandlerExceptionResolver> resolvers) {
            // 移除DefaultHandlerExceptionResolver
            resolvers.remove(resolvers.size() - 1);
            // 设置InnerHandlerExceptionResolver
            resolvers.add(new InnerHandlerExceptionResolver(errorMessageSource));
        }
    }

    // Receives the primary ErrorOwnerProvider, which is the composite from BindAutoConfiguration
    // when that configuration is loaded.
    @Bean
    public ConstraintExceptionAdvice constraintExceptionAdvice(ErrorOwnerProvider provider,
                                                               ErrorMessageSource errorMessageSource) {
        return new ConstraintExceptionAdvice(provider, errorMessageSource);
    }


    // Active only when FeignException is on the classpath. As a RestControllerAdvice, its handlers
    // apply to Feign exceptions thrown from any controller.
    @ConditionalOnClass(FeignException.class)
    @Configuration
    @RestControllerAdvice
    public static class FeignExceptionAdvice {

        private static final Logger log = LoggerFactory.getLogger(FeignExceptionAdvice.class);

        private ErrorMessageSource errorMessageSource;

        public FeignExceptionAdvice(ErrorMessageSource errorMessageSource) {
            this.errorMessageSource = errorMessageSource;
        }

        /**
         * Logs the Feign request's method and URL; both log as null when the exception carries no
         * request. The message argument is only logged. The request attributes get the standard
         * internal-error code and its resolved message, and sendError with 200 hands off to the
         * error dispatch. The empty ModelAndView marks the exception as handled without a view.
         */
        private ModelAndView handleException(HttpServletRequest request, HttpServletResponse response, FeignException e, String message) throws IOException {
            Request feignRequest = e.request();
            String httpMethod = null;
            String url = null;
            if (feignRequest != null) {
                httpMethod = String.valueOf(feignRequest.httpMethod());
                url = feignRequest.url();
            }
            log.warn("feign executing {} {} message:{}", httpMethod, url, message, e);
            request.setAttribute(ServerExchangeUtils.ERROR_ATTR, StandardErrors.SERVICE_INTERNAL_ERROR.getErrorCode());
            request.setAttribute(ServerExchangeUtils.MESSAGE_ATTR, errorMessageSource.getMessage(StandardErrors.SERVICE_INTERNAL_ERROR.toError()));
            response.sendError(HttpServletResponse.SC_OK);
            return new ModelAndView();
        }

        /**
         * RetryableException extends FeignException and the closest matching handler wins, so
         * retryable failures come here while other Feign exceptions go to the general handler.
         */
        @ExceptionHandler(RetryableException.class)
        public ModelAndView handleRetryableException(HttpServletRequest request, HttpServletResponse response, RetryableException e) throws IOException {
            String message = e.getMessage();
            // When a cause is present, its message is logged in place of the wrapper's.
            if (e.getCause() != null) {
                message = e.getCause().getMessage();
            }
            return handleException(request, response, e, message);
        }

        @ExceptionHandler(FeignException.class)
        public ModelAndView handleFeignException(HttpServletRequest request, HttpServletResponse response, FeignException e) throws IOException {
            String message = e.getMessage();
            return handleException(request, response, e, message);
        }
    }


}
