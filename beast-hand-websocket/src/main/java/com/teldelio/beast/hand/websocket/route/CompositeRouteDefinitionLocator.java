/*
 * Merges the route definitions of several locators into one stream, keeping the order of the
 * delegates.
 */
package com.teldelio.beast.hand.websocket.route;

import reactor.core.publisher.Flux;

/**
 * Each delegate's definitions, delegate by delegate.
 */
public class CompositeRouteDefinitionLocator implements RouteDefinitionLocator {

    private final Flux<RouteDefinitionLocator> delegates;

    public CompositeRouteDefinitionLocator(Flux<RouteDefinitionLocator> delegates) {
        this.delegates = delegates;
    }

    @Override
    public Flux<RouteDefinition> getRouteDefinitions() {
        // concatMap subscribes to the next delegate only after the previous stream completes, so a
        // delegate that never completes holds back every later one.
        return delegates.concatMap(RouteDefinitionLocator::getRouteDefinitions);
    }
}
