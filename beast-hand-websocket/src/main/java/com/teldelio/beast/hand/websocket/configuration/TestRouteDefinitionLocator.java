/*
 * Supplies one fixed route definition (id test, target login, order 1) as a Flux; the class is
 * package-private and carries no bean annotation here.
 */
package com.teldelio.beast.hand.websocket.configuration;

import com.google.common.collect.Lists;
import com.teldelio.beast.hand.websocket.route.RouteDefinition;
import com.teldelio.beast.hand.websocket.route.RouteDefinitionLocator;

import reactor.core.publisher.Flux;

class TestRouteDefinitionLocator implements RouteDefinitionLocator {

    @Override
    public Flux<RouteDefinition> getRouteDefinitions() {
        RouteDefinition routeDefinition = new RouteDefinition();
        routeDefinition.setId("test");
        routeDefinition.setTarget("login");
        routeDefinition.setOrder(1);
        return Flux.fromIterable(Lists.newArrayList(routeDefinition));
    }
}
