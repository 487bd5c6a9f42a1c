/*
 * Registers a customizer that sets the fallback Pageable to unpaged, used when a request has no
 * paging parameters, so the list endpoints return every document instead of a default first page.
 */
package com.teldelio.beast.hand.config.server.configuration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableHandlerMethodArgumentResolver;
import org.springframework.data.web.config.PageableHandlerMethodArgumentResolverCustomizer;
import org.springframework.lang.NonNull;

@Configuration
public class PageableConfiguration {

    @Bean
    public PageableHandlerMethodArgumentResolverCustomizer pageableHandlerMethodArgumentResolverCustomizer() {

        return new PageableHandlerMethodArgumentResolverCustomizer() {
            @Override
            public void customize(@NonNull PageableHandlerMethodArgumentResolver pageableHandlerMethodArgumentResolver) {
                // With this fallback, isPaged() is false in the controllers for requests without
                // page or size, so they call the non-paged findAll() and return a plain list.
                pageableHandlerMethodArgumentResolver.setFallbackPageable(Pageable.unpaged());
            }
        };
    }

}
