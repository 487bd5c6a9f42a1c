package com.teldelio.beast.hand.websocket.filter;

import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;

import reactor.core.publisher.Mono;

/**
 * Each filter receives the chain and decides whether the exchange moves on to the next filter.
 */
public interface GatewayFilterChain {

    /**
     * Delegate to the next filter in the chain.
     *
     * @param exchange the current server exchange
     * @return {@code Mono<Void>} to indicate when the request processing is complete
     */
    Mono<Void> filter(WSConnectionExchange exchange);

}
