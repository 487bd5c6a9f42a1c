/*
 * Declares a function from an iterable of inputs to an iterable of outputs.
 */
package com.teldelio.beast.data.support;

import java.util.function.Function;

public class BeansCopyFunction<I, O> implements Function<Iterable<I>, Iterable<O>> {

    @Override
    public Iterable<O> apply(Iterable<I> is) {
        return null;
    }
}
