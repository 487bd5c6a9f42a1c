/*
 * Empty configuration class that declares no beans.
 */
package com.teldelio.beast.web.converter.beast;

import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class BeastHttpMessageConvertersConfiguration {
}
