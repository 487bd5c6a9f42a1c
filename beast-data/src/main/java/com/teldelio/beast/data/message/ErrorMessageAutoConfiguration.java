/*
 * Registers an ErrorMessageSource bean that wraps the application's MessageSource.
 */
package com.teldelio.beast.data.message;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class ErrorMessageAutoConfiguration {

    @Bean
    @ConditionalOnBean(MessageSource.class)
    public ErrorMessageSource errorMessageSource(MessageSource source) {
        return new ErrorMessageSource(source);
    }

}
