/*
 * Matches only servers whose metadata reports a null server group.
 */
package com.teldelio.beast.propagation.shunt.group;

public class EmptyServerGroupPredicate extends ServerGroupPredicate {

    public EmptyServerGroupPredicate() {
        super(new ServerGroupShunting(null));
    }

}
