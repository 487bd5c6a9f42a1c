/*
 * Checks how ShuntingContextRule chooses a server. Each test builds the rule as a Spring bean, so
 * its optional Shunt is injected only when one is registered, then gives it a load balancer of
 * fake servers whose metadata reports a server group. The shunt context is set on the test thread
 * before each choose call.
 */
package com.teldelio.beast.propagation.shunt;

import static org.assertj.core.api.Assertions.assertThat;

import com.netflix.loadbalancer.BaseLoadBalancer;
import com.netflix.loadbalancer.Server;
import com.teldelio.beast.propagation.shunt.group.ShuntingContextRule;
import com.teldelio.beast.propagation.shunt.propagation.CurrentShuntContext;
import com.teldelio.beast.propagation.shunt.propagation.ShuntContext;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ShuntingContextRuleTest {

    static Server server(int port, String group) {
        return new Server("127.0.0.1", port) {
            @Override
            public MetaInfo getMetaInfo() {
                return new MetaInfo() {
                    @Override
                    public String getAppName() {
                        return null;
                    }

                    @Override
                    public String getServerGroup() {
                        return group;
                    }

                    @Override
                    public String getServiceIdForDiscovery() {
                        return null;
                    }

                    @Override
                    public String getInstanceId() {
                        return null;
                    }
                };
            }
        };
    }

    private final CurrentShuntContext current = new CurrentShuntContext();

    /**
     * The rule comes from a Spring context because its Shunt field is filled by autowiring; with
     * no Shunt bean registered the field stays null.
     */
    private ShuntingContextRule rule(Shunt shunt, Server... servers) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        if (shunt != null) {
            context.registerBean(Shunt.class, () -> shunt);
        }
        context.registerBean(ShuntingContextRule.class);
        context.refresh();
        ShuntingContextRule rule = context.getBean(ShuntingContextRule.class);
        BaseLoadBalancer loadBalancer = new BaseLoadBalancer();
        loadBalancer.addServers(List.of(servers));
        // The rule picks from this balancer's reachable servers.
        rule.setLoadBalancer(loadBalancer);
        return rule;
    }

    @Test
    void theFirstGroupOfTheContextWithAServerWins() {
        ShuntingContextRule rule = rule(Shunt.builder().currentShuntContext(current).build(),
                server(1, null), server(2, "blue"), server(3, "green"), server(4, "green"));
        // red has no server, so green is next: two calls round robin over ports 3 and 4.
        current.set(new ShuntContext(List.of("red", "green", "blue")));
        assertThat(Set.of(rule.choose(null).getPort(), rule.choose(null).getPort())).containsExactlyInAnyOrder(3, 4);
        // blue comes first and has port 2, so green is never tried.
        current.set(new ShuntContext(List.of("blue", "green")));
        assertThat(rule.choose(null).getPort()).isEqualTo(2);
        // No server is in red, so the rule falls back to the ungrouped server on port 1.
        current.set(new ShuntContext(List.of("red")));
        assertThat(rule.choose(null).getPort()).isEqualTo(1);
        // With no context at all the ungrouped server is chosen too.
        current.set(null);
        assertThat(rule.choose(null).getPort()).isEqualTo(1);
    }

    @Test
    void withoutShuntOnlyUngroupedServersAreChosen() {
        // Without a Shunt only servers with no group qualify: port 1 is blue, so port 2 is chosen,
        // and with only a blue server choose returns null.
        assertThat(rule(null, server(1, "blue"), server(2, null)).choose(null).getPort()).isEqualTo(2);
        assertThat(rule(null, server(1, "blue")).choose(null)).isNull();
    }
}
