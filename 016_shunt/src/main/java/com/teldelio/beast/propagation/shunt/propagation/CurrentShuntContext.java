package com.teldelio.beast.propagation.shunt.propagation;

/**
 * The ShuntContext of the current thread.
 */
public class CurrentShuntContext {

    private final ThreadLocal<ShuntContext> local = new ThreadLocal<>();

    public ShuntContext get() {
        return local.get();
    }

    /**
     * A null context clears the current one.
     */
    public void set(ShuntContext context) {
        if (context == null) {
            local.remove();
        } else {
            local.set(context);
        }
    }
}
