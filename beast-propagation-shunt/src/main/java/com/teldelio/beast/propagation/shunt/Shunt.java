/*
 * Holds a CurrentShuntContext, set only through the Lombok-generated builder, and returns it
 * through a plain accessor.
 */
package com.teldelio.beast.propagation.shunt;

import com.teldelio.beast.propagation.shunt.propagation.CurrentShuntContext;

import lombok.Builder;

@Builder
public class Shunt {

    private CurrentShuntContext currentShuntContext;

    public CurrentShuntContext currentShuntContext() {
        return currentShuntContext;
    }

}
