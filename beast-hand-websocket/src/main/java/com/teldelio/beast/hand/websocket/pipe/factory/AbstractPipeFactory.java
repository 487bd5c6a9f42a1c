/*
 * Base class tying a config type C to a pipe factory; subclasses supply apply.
 */
package com.teldelio.beast.hand.websocket.pipe.factory;

import com.teldelio.beast.core.support.AbstractConfigurable;

public abstract class AbstractPipeFactory<C> extends AbstractConfigurable<C> implements PipeFactory<C> {

    protected AbstractPipeFactory() {

    }
}
