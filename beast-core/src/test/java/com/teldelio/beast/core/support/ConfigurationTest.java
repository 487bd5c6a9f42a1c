/*
 * Checks ConfigurationUtils with a real Bean Validation validator and a bean factory holding one
 * string bean. The bind test shows string values converted into typed properties, and a missing
 * required field reported under the binding name. The getValue test shows that only "#{...}" text
 * is parsed as SpEL.
 */
package com.teldelio.beast.core.support;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Map;

import javax.validation.Validation;
import javax.validation.constraints.NotBlank;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.expression.BeanFactoryResolver;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.validation.beanvalidation.SpringValidatorAdapter;

class ConfigurationTest {

    public static class Config {
        @NotBlank
        private String host;
        private int port;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }

    private final SpringValidatorAdapter validator = new SpringValidatorAdapter(
            Validation.buildDefaultValidatorFactory().getValidator());

    @Test
    void bindConvertsAndValidates() {
        Config config = new Config();
        ConfigurationUtils.bind(config, Map.of("host", "127.0.0.1", "port", "6380"), "", "redis", validator);
        assertThat(config.getHost()).isEqualTo("127.0.0.1");
        assertThat(config.getPort()).isEqualTo(6380);

        // Only port is given, so host stays null and the message must name both the binding
        // "redis" and the field.
        assertThatThrownBy(() -> ConfigurationUtils.bind(new Config(), Map.of("port", "1"), "", "redis", validator))
                .hasMessageContaining("redis").hasMessageContaining("host");
    }

    @Test
    void valuesAreEvaluatedOnlyAsTemplates() {
        DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();
        beanFactory.registerSingleton("greeting", "hello");
        BeanFactoryResolver resolver = new BeanFactoryResolver(beanFactory);
        SpelExpressionParser parser = new SpelExpressionParser();
        assertThat(ConfigurationUtils.getValue(parser, resolver, "#{@greeting}")).isEqualTo("hello");
        // Evaluation keeps the expression's own type, so the result is the Integer 3, not the
        // string "3".
        assertThat(ConfigurationUtils.getValue(parser, resolver, "#{1 + 2}")).isEqualTo(3);
        assertThat(ConfigurationUtils.getValue(parser, resolver, "@greeting")).isEqualTo("@greeting");
    }
}
