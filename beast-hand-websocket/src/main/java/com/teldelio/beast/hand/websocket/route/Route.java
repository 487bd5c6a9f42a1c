/*
 * Immutable route built through the Lombok builder: an id, a predicate tested against a connection
 * exchange, a target, an order and the route's own filters.
 */
package com.teldelio.beast.hand.websocket.route;

import com.teldelio.beast.hand.websocket.filter.GatewayFilter;
import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;

import java.util.List;
import java.util.function.Predicate;

import lombok.Builder;
import lombok.Getter;

import org.springframework.core.Ordered;

@Builder
public class Route implements Ordered {
    @Getter
    private final String id;
    @Getter
    private final Predicate<WSConnectionExchange> predicate;
    @Getter
    private final String target;
    @Getter
    private final int order;
    @Getter
    private final List<GatewayFilter> filters;

    /**
     * Lombok generates no getter for order because this method exists; it lets Spring's
     * Ordered-based sorting read the order.
     */
    @Override
    public int getOrder() {
        return order;
    }

}
