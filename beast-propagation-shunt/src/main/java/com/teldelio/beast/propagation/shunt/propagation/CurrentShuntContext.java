/*
 * Holds a per-thread ShuntContext: each thread sees only what it set, and null until then.
 */
package com.teldelio.beast.propagation.shunt.propagation;

/**
 * The ShuntContext of the current thread.
 */
public class CurrentShuntContext {

    private final ThreadLocal<ShuntContext> local = new ThreadLocal<>();

    public ShuntContext get() {
        return local.get();
    }

    public void set(ShuntContext context) {
        local.set(context);
    }
}
