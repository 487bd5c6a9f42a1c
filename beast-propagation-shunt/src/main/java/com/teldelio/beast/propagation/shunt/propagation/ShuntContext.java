/*
 * Wraps a list of sequence strings and returns that same list reference without copying it.
 */
package com.teldelio.beast.propagation.shunt.propagation;

import java.util.List;

public class ShuntContext {

    private final List<String> sequences;

    public ShuntContext(final List<String> sequences) {
        this.sequences = sequences;
    }

    public List<String> sequences() {
        return sequences;
    }

}
