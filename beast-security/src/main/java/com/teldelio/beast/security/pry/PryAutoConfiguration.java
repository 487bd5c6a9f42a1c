/*
 * Registers the pry beans only when the context holds a PryPolicyDataSource bean. Each bean method
 * also backs off if the application already defines a bean of its return type.
 */
package com.teldelio.beast.security.pry;

import com.teldelio.beast.security.pry.configuration.PryPolicyConfigService;
import com.teldelio.beast.security.pry.configuration.PryPolicyDataSource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnBean(value = PryPolicyDataSource.class)
public class PryAutoConfiguration {

	@Bean
	@ConditionalOnMissingBean
	public PryService pryService() {
		return new PryService();
	}

	@Bean
	@ConditionalOnBean(value = PryPolicyDataSource.class)
	@ConditionalOnMissingBean
	public PryPolicyConfigService task(PryPolicyDataSource dataSource) {
		return new PryPolicyConfigService(dataSource);
	}
}
