/*
 * Spring configuration that binds the admin properties and exposes one AppService bean reading
 * them.
 */
package com.teldelio.beast.admin.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(AdminProperties.class)
public class AdminAutoConfiguration {

    private AdminProperties properties;

    public AdminAutoConfiguration(AdminProperties properties) {
        this.properties = properties;
    }

    /**
     * The service receives the same bound properties instance, so it sees the configured apps
     * list.
     */
    @Bean
    public AppService appService() {
        return new AppService(properties);
    }
}
