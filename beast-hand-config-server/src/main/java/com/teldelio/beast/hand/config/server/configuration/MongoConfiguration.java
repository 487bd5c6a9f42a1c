/*
 * Turns on Mongo repositories for the repository package; with the Impl postfix, a class named
 * after the interface plus Impl supplies custom methods such as patch.
 */
package com.teldelio.beast.hand.config.server.configuration;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@Configuration
@EnableMongoRepositories(
        basePackages = "com.teldelio.beast.hand.config.server.repository",
        repositoryImplementationPostfix = "Impl"
)
public class MongoConfiguration {
}
