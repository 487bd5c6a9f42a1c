/*
 * Adapts a Shunting test on servers to Ribbon's predicate API, so round-robin choosing after
 * filtering sees only servers it accepts.
 */
package com.teldelio.beast.propagation.shunt.group;

import com.netflix.loadbalancer.AbstractServerPredicate;
import com.netflix.loadbalancer.PredicateKey;
import com.netflix.loadbalancer.Server;
import com.teldelio.beast.propagation.shunt.Shunting;

/**
 * Ribbon predicate that keeps the servers the shunting applies to.
 */
public class ServerGroupPredicate extends AbstractServerPredicate {

    private final Shunting<Server> shunting;

    public ServerGroupPredicate(Shunting<Server> shunting) {
        this.shunting = shunting;
    }

    @Override
    public boolean apply(PredicateKey input) {
        // A null key matches nothing instead of throwing.
        return input != null && shunting.apply(input.getServer());
    }
}
