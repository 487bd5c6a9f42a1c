/*
 * Turns a Config holding a group name and an integer weight into a predicate over AccessContext
 * values, through the factory's apply method.
 */
package com.teldelio.beast.security.access.predicate;

import com.teldelio.beast.security.access.AccessContext;
import lombok.Getter;
import lombok.Setter;

import java.util.function.Predicate;

public class WeightPredicateFactory extends AbstractPredicateFactory<WeightPredicateFactory.Config> {

    @Override
    public Predicate<AccessContext> apply(Config config) {
        return new Predicate<AccessContext>() {
            @Override
            public boolean test(AccessContext context) {
                return false;
            }
        };
    }

    /**
     * Settings passed to apply, filled in through Lombok setters; a weight that is never set stays
     * at zero and a group stays null.
     */
    public static class Config {

        @Getter
        @Setter
        private String group;

        @Getter
        @Setter
        private int weight;

    }

}
