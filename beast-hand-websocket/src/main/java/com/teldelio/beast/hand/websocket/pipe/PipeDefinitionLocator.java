/*
 * Supplies every known pipe definition as a stream.
 */
package com.teldelio.beast.hand.websocket.pipe;

import reactor.core.publisher.Flux;

@FunctionalInterface
public interface PipeDefinitionLocator {

    Flux<PipeDefinition> getPipeDefinitions();

}
