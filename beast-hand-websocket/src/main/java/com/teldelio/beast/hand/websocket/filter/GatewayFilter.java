/*
 * Filter contract that takes an exchange and the chain and returns a Mono for completion.
 */
package com.teldelio.beast.hand.websocket.filter;

import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;

import reactor.core.publisher.Mono;

public interface GatewayFilter {

    Mono<Void> filter(WSConnectionExchange exchange, GatewayFilterChain chain);
}
