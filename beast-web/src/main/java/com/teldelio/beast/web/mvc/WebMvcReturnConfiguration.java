/*
 * Registers one ReturnResponseBodyAdvice bean; with proxyBeanMethods off, a direct call to the
 * factory method builds a new instance.
 */
package com.teldelio.beast.web.mvc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class WebMvcReturnConfiguration {

    @Bean
    public ReturnResponseBodyAdvice returnResponseBodyAdvice() {
        return new ReturnResponseBodyAdvice();
    }

}
