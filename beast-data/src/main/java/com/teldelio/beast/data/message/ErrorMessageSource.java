/*
 * Resolves the message for an IError in the caller's current locale, from a Spring MessageSource.
 */
package com.teldelio.beast.data.message;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 错误消息: 以错误码查找当前语言的消息, 找不到时为错误码本身
 */
public class ErrorMessageSource {

    private final MessageSource messageSource;

    public ErrorMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

    public String getMessage(IError error) {
        // Only an XYError supplies placeholder arguments, so "/x" fills "Nothing at /x"; other
        // errors are looked up with none.
        Object[] args = error instanceof XYError ? ((XYError) error).getArgs() : null;
        return messageSource.getMessage(error.getCode(), args, error.getCode(), LocaleContextHolder.getLocale());
    }

}
