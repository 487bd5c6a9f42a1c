/*
 * Read-only view of one websocket connection's client id, host, query parameters, client IP,
 * headers and Netty channel, given to route predicates and filters.
 */
package com.teldelio.beast.hand.websocket.server;

import io.netty.channel.Channel;

import org.springframework.util.MultiValueMap;

public interface WSConnectionExchange {
    String clientId();

    String getHost();

    MultiValueMap<String, String> getQueryParams();

    String getClientIP();

    MultiValueMap<String, String> getHeaders();

    Channel getChannel();
}
