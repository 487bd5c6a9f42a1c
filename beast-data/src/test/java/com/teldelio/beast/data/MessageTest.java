/*
 * Covers the StandardErrors entries building Return values, XYError instances and ErrorException,
 * the Returns helpers, how is compares codes, and ErrorMessageSource as set up by
 * auto-configuration from the default messages bundle.
 */
package com.teldelio.beast.data;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldelio.beast.data.message.ErrorException;
import com.teldelio.beast.data.message.ErrorMessageAutoConfiguration;
import com.teldelio.beast.data.message.ErrorMessageSource;
import com.teldelio.beast.data.message.IError;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;
import com.teldelio.beast.data.message.StandardErrors;
import com.teldelio.beast.data.message.XYError;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.MessageSourceAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.i18n.LocaleContextHolder;

class MessageTest {

    @Test
    void errorOwnerBuildsReturnsAndExceptions() {
        // toReturn passes its arguments through to the XYError it wraps, so "id" shows up again in
        // getArgs.
        Return<?> error = StandardErrors.NOT_FOUND.toReturn("id");
        assertThat(error.getData()).isNull();
        XYError xyError = (XYError) error.getError();
        assertThat(xyError.getCode()).isEqualTo("NOT_FOUND");
        assertThat(xyError.getArgs()).containsExactly("id");
        // With no arguments the args array is empty, not null.
        assertThat(StandardErrors.FORBIDDEN.toError().getArgs()).isEmpty();
        ErrorException exception = StandardErrors.FORBIDDEN.toException();
        assertThat(exception.getError().getCode()).isEqualTo("FORBIDDEN");
        // ok() with no argument carries the string "ok" as data; ok(null) is still a success with
        // no error.
        assertThat(Returns.ok().getData()).isEqualTo("ok");
        assertThat(Returns.ok(null).getError()).isNull();
    }

    @Test
    void xyErrorIgnoresCaseWhereTheDefaultDoesNot() {
        assertThat(new XYError("NOT_FOUND").is("not_found")).isTrue();
        assertThat(new XYError("NOT_FOUND").is(null)).isFalse();
        // A lambda IError falls back to the interface's default is, which compares
        // case-sensitively, unlike XYError.
        IError plain = () -> "NOT_FOUND";
        assertThat(plain.is("not_found")).isFalse();
        assertThat(plain.is("NOT_FOUND")).isTrue();
    }

    @Test
    void errorMessageSourceIsAutoConfiguredFromMessages() {
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(MessageSourceAutoConfiguration.class, ErrorMessageAutoConfiguration.class))
                .run(context -> {
                    // ROOT locale makes the lookup read the default bundle wherever the test runs.
                    LocaleContextHolder.setLocale(Locale.ROOT);
                    ErrorMessageSource source = context.getBean(ErrorMessageSource.class);
                    assertThat(source.getMessage(StandardErrors.NOT_FOUND.toError("/x"))).isEqualTo("Nothing at /x");
                    // FORBIDDEN has no message entry, so the code itself comes back as the
                    // default.
                    assertThat(source.getMessage(StandardErrors.FORBIDDEN.toError())).isEqualTo("FORBIDDEN");
                });
    }
}
