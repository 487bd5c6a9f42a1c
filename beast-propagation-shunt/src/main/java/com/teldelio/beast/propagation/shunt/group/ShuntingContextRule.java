package com.teldelio.beast.propagation.shunt.group;

import com.google.common.base.Optional;
import com.google.common.collect.Maps;
import com.netflix.client.config.IClientConfig;
import com.netflix.loadbalancer.AbstractLoadBalancerRule;
import com.netflix.loadbalancer.Server;
import com.teldelio.beast.propagation.shunt.Shunt;
import com.teldelio.beast.propagation.shunt.propagation.CurrentShuntContext;
import com.teldelio.beast.propagation.shunt.propagation.ShuntContext;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Ribbon rule: the groups of the current shunt context are tried in order, and the first group
 * with a server wins, round robin within it. With no Shunt, no context or no match, a server with
 * no group is chosen.
 */
public class ShuntingContextRule extends AbstractLoadBalancerRule {

    private final ConcurrentMap<String, ServerGroupPredicate> groups = Maps.newConcurrentMap();

    private final ServerGroupPredicate ungrouped = new EmptyServerGroupPredicate();

    @Autowired(required = false)
    private Shunt shunt;

    @Override
    public void initWithNiwsConfig(IClientConfig clientConfig) {
    }

    @Override
    public Server choose(Object key) {
        List<Server> servers = getLoadBalancer().getReachableServers();
        CurrentShuntContext current = shunt == null ? null : shunt.currentShuntContext();
        ShuntContext context = current == null ? null : current.get();
        if (context != null && context.sequences() != null) {
            for (String group : context.sequences()) {
                ServerGroupPredicate predicate = groups.computeIfAbsent(group, g -> new ServerGroupPredicate(new ServerGroupShunting(g)));
                Optional<Server> server = predicate.chooseRoundRobinAfterFiltering(servers, key);
                if (server.isPresent()) {
                    return server.get();
                }
            }
        }
        return ungrouped.chooseRoundRobinAfterFiltering(servers, key).orNull();
    }
}
