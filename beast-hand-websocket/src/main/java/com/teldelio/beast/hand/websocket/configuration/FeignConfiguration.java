/*
 * Enables Feign for the HandConfigClient interface alone, so Spring builds a client proxy bean for
 * it.
 */
package com.teldelio.beast.hand.websocket.configuration;

import com.teldelio.beast.hand.config.client.HandConfigClient;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients(clients = {HandConfigClient.class})
public class FeignConfiguration {
}
