/*
 * Exercises the web error stack without a Spring context: CompositeErrorOwnerProvider ordering,
 * the two handler exception resolvers, and the HTML error view from
 * BeastErrorMvcAutoConfiguration. Each resolver test reads ServerExchangeUtils.ERROR_ATTR and
 * MESSAGE_ATTR back from a MockHttpServletRequest. These are the same attributes
 * BeastErrorAttributes later copies into the error map.
 */
package com.teldelio.beast.web;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.teldelio.beast.data.message.ErrorInfo;
import com.teldelio.beast.data.message.ErrorMessageSource;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.web.bind.CompositeErrorOwnerProvider;
import com.teldelio.beast.web.bind.ErrorOwnerProvider;
import com.teldelio.beast.web.servlet.error.BeastErrorMvcAutoConfiguration;
import com.teldelio.beast.web.servlet.error.BeastHandlerExceptionResolver;
import com.teldelio.beast.web.servlet.error.InnerHandlerExceptionResolver;
import com.teldelio.beast.web.support.ServerExchangeUtils;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

class ErrorStackTest {

    private final ErrorMessageSource messages = messages();

    /**
     * Messages are keyed by error code in the default locale, so lookups find only NOT_FOUND and
     * SERVICE_INTERNAL_ERROR; the resolver tests below depend on these two texts.
     */
    private static ErrorMessageSource messages() {
        StaticMessageSource source = new StaticMessageSource();
        source.addMessage("NOT_FOUND", Locale.getDefault(), "Not found");
        source.addMessage("SERVICE_INTERNAL_ERROR", Locale.getDefault(), "Internal error");
        return new ErrorMessageSource(source);
    }

    @Test
    void compositeProviderTakesTheFirstAnswerAndFailsWhenNoneAnswers() throws Throwable {
        // refusing throws and silent returns null, which covers both ways a provider can decline.
        ErrorOwnerProvider refusing = code -> {
            throw new IllegalArgumentException(code);
        };
        ErrorOwnerProvider silent = code -> null;
        ErrorOwnerProvider composite = new CompositeErrorOwnerProvider(List.of(refusing, silent,
                StandardErrors::valueOfMessage, code -> StandardErrors.UNKNOWN_ERROR));
        // NOT_FOUND passes the first two providers and is answered by
        // StandardErrors::valueOfMessage.
        assertThat(composite.ofCode("NOT_FOUND")).isSameAs(StandardErrors.NOT_FOUND);
        // OTHER gets no answer from valueOfMessage, so the last provider supplies UNKNOWN_ERROR.
        assertThat(composite.ofCode("OTHER")).isSameAs(StandardErrors.UNKNOWN_ERROR);
        // With only declining providers, the composite throws IllegalArgumentException.
        assertThatThrownBy(() -> new CompositeErrorOwnerProvider(List.of(refusing, silent)).ofCode("X"))
                .isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void resolverPrefersTheErrorsOwnMessage() {
        BeastHandlerExceptionResolver resolver = new BeastHandlerExceptionResolver(messages);
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // An ErrorException carrying its own message keeps that message instead of the message
        // source text, and the response status is 200.
        resolver.resolveException(request, response, null, new com.teldelio.beast.data.message.ErrorException(new ErrorInfo("NOT_FOUND", "Gone away")));
        assertThat(request.getAttribute(ServerExchangeUtils.MESSAGE_ATTR)).isEqualTo("Gone away");
        assertThat(response.getStatus()).isEqualTo(200);

        request = new MockHttpServletRequest();
        // An empty message counts as absent, so the text is looked up by code and becomes Not
        // found.
        resolver.resolveException(request, new MockHttpServletResponse(), null, new com.teldelio.beast.data.message.ErrorException(new ErrorInfo("NOT_FOUND", "")));
        assertThat(request.getAttribute(ServerExchangeUtils.MESSAGE_ATTR)).isEqualTo("Not found");

        request = new MockHttpServletRequest();
        // Any other exception is recorded as SERVICE_INTERNAL_ERROR with that code's text from the
        // source.
        resolver.resolveException(request, new MockHttpServletResponse(), null, new IllegalStateException("boom"));
        assertThat(request.getAttribute(ServerExchangeUtils.ERROR_ATTR)).isEqualTo("SERVICE_INTERNAL_ERROR");
        assertThat(request.getAttribute(ServerExchangeUtils.MESSAGE_ATTR)).isEqualTo("Internal error");
    }

    @Test
    void mediaTypeErrorsKeepTheirStatus() {
        InnerHandlerExceptionResolver resolver = new InnerHandlerExceptionResolver(messages);
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The not-acceptable exception keeps its HTTP status 406 and gets the code
        // HTTP_MEDIA_TYPE_NOT_ACCEPTABLE.
        resolver.resolveException(request, response, null, new HttpMediaTypeNotAcceptableException(List.of(MediaType.TEXT_PLAIN)));
        assertThat(response.getStatus()).isEqualTo(406);
        assertThat(request.getAttribute(ServerExchangeUtils.ERROR_ATTR)).isEqualTo("HTTP_MEDIA_TYPE_NOT_ACCEPTABLE");
    }

    @Test
    void errorViewEscapesAndFallsBack() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The model has no error key, so the subtitle falls back to SERVICE_INTERNAL_ERROR. The
        // message is HTML-escaped, and the timestamp is printed with milliseconds and its offset.
        new BeastErrorMvcAutoConfiguration(new ServerProperties()).beastErrorView().render(Map.of(
                "message", "<b>bad</b>",
                "timestamp", OffsetDateTime.of(2020, 1, 2, 3, 4, 5, 0, ZoneOffset.ofHours(8))), new MockHttpServletRequest(), response);
        assertThat(response.getContentType()).isEqualTo("text/html;charset=UTF-8");
        assertThat(response.getContentAsString()).isEqualTo("<html><body><h1>&lt;b&gt;bad&lt;/b&gt;</h1>"
                + "<span class='subtitle'> 错误码: SERVICE_INTERNAL_ERROR</span>"
                + "<ul><li>Timestamp: 2020-01-02 03:04:05.000 +0800</li></ul></body></html>");
    }
}
