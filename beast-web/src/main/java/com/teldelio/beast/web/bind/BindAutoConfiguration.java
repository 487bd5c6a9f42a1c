/*
 * Registers a primary ErrorOwnerProvider that wraps the injected list of ErrorOwnerProvider beans
 * in a CompositeErrorOwnerProvider, so injection by type receives the composite.
 */
package com.teldelio.beast.web.bind;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration(proxyBeanMethods = false)
public class BindAutoConfiguration {

    @Primary
    @Bean
    public ErrorOwnerProvider errorOwnerProvider(List<ErrorOwnerProvider> providers) {
        return new CompositeErrorOwnerProvider(providers);
    }
}
