package com.teldelio.beast.hand.config.server.configuration;

import com.teldelio.beast.web.bind.ErrorOwnerProvider;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Error codes of this server resolve through BizErrors.
 */
@Configuration
public class ErrorConfiguration {

    @Bean
    public ErrorOwnerProvider bizErrorOwnerProvider() {
        return BizErrors::valueOfMessage;
    }
}
