/*
 * Registers XYRibbonClientConfiguration as the default configuration for every Ribbon client.
 */
package com.teldelio.beast.hand.websocket.configuration.ribbon;

import org.springframework.cloud.netflix.ribbon.RibbonClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@RibbonClients(defaultConfiguration = XYRibbonClientConfiguration.class)
public class XYRibbonConfiguration {
}
