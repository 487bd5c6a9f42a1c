/*
 * Supplies the routes that FilteringHandler searches in emission order for a match.
 */
package com.teldelio.beast.hand.websocket.route;

import reactor.core.publisher.Flux;

public interface RouteLocator {
    Flux<Route> getRoutes();
}
