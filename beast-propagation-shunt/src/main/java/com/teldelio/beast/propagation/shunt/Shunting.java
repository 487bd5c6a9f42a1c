package com.teldelio.beast.propagation.shunt;

/**
 * A filter interface for determining the target to shunting.
 *
 * @param <T> The type of object to be filtered
 */
public interface Shunting<T> {

    /**
     * Determines whether the target applies or not
     *
     * @param target Target to be applied
     * @return {@code true} If this predicate applies
     * {@code false} If the predicate does not apply to the target.
     */
    boolean apply(T target);

}
