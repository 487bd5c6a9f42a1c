/*
 * Adapts a RouteDefinitionLocator into a RouteLocator by mapping each definition to a Route that
 * copies its id, order and target.
 */
package com.teldelio.beast.hand.websocket.route;

import com.google.common.collect.Lists;
import com.teldelio.beast.hand.websocket.filter.GatewayFilter;
import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;

import java.util.List;
import java.util.function.Predicate;

import reactor.core.publisher.Flux;

public class RouteDefinitionRouteLocator implements RouteLocator {
    private RouteDefinitionLocator routeDefinitionLocator;

    public RouteDefinitionRouteLocator(RouteDefinitionLocator routeDefinitionLocator) {
        this.routeDefinitionLocator = routeDefinitionLocator;
    }

    public Flux<Route> getRoutes() {
        // Each definition is converted as it is emitted, and an error from the definition source
        // passes through unchanged.
        return routeDefinitionLocator.getRouteDefinitions().map(this::convertToRoute);
    }

    private Route convertToRoute(RouteDefinition routeDefinition) {
        // This predicate returns true for every exchange, so FilteringHandler picks the first
        // route emitted.
        return Route.builder().id(routeDefinition.getId()).predicate(new Predicate<WSConnectionExchange>() {
            @Override
            public boolean test(WSConnectionExchange exchange) {
                return true;
            }
        }).filters(getFilters(routeDefinition)).order(routeDefinition.getOrder()).target(routeDefinition.getTarget()).build();
    }

    /**
     * Returns a new empty list, so a chain for these routes holds only the global filters.
     */
    private List<GatewayFilter> getFilters(RouteDefinition routeDefinition) {
        return Lists.newArrayList();
    }
}
