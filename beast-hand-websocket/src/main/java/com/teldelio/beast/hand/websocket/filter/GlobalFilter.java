/*
 * Has the same signature as GatewayFilter; SubscribeRoutingFilter implements it to place
 * connections into groups.
 */
package com.teldelio.beast.hand.websocket.filter;

import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;

import reactor.core.publisher.Mono;

public interface GlobalFilter {

    Mono<Void> filter(WSConnectionExchange exchange, GatewayFilterChain chain);

}
