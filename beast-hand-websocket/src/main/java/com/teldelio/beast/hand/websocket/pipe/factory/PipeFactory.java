/*
 * Builds a Pipe from a config object; name() strips "PipeFactory" from the class name, so
 * RocketMQPipeFactory registers as RocketMQ.
 */
package com.teldelio.beast.hand.websocket.pipe.factory;

import com.teldelio.beast.hand.websocket.pipe.Pipe;
import com.teldelio.beast.hand.websocket.support.Configurable;

public interface PipeFactory<C> extends Configurable<C> {

    Pipe apply(C config);

    default void beforeApply(C config) {
        return;
    }

    default String name() {
        return getClass().getSimpleName().replace(PipeFactory.class.getSimpleName(), "");
    }

}
