/*
 * Source of route definitions that RouteDefinitionRouteLocator turns into routes.
 */
package com.teldelio.beast.hand.websocket.route;

import reactor.core.publisher.Flux;

public interface RouteDefinitionLocator {
    Flux<RouteDefinition> getRouteDefinitions();
}
