/*
 * Supplies beans for each Ribbon client context. It picks a polling server-list updater by profile
 * annotation, and adds a ShuntingContextRule only when a Shunt bean exists.
 */
package com.teldelio.beast.propagation.shunt;

import com.netflix.loadbalancer.PollingServerListUpdater;
import com.netflix.loadbalancer.ServerListUpdater;
import com.teldelio.beast.core.profile.Alpha;
import com.teldelio.beast.core.profile.Beta;
import com.teldelio.beast.core.profile.Prod;
import com.teldelio.beast.propagation.shunt.group.ShuntingContextRule;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cloud.netflix.ribbon.RibbonClientName;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
public class ShuntRibbonClientConfiguration {

    /**
     * Filled with the name of the Ribbon client whose child context this configuration builds.
     */
    @RibbonClientName
    private String name = "client";

    @Beta
    @Alpha
    @Bean
    @ConditionalOnMissingBean
    public ServerListUpdater testRibbonServerListUpdater() {
        // Waits 1000 ms before the first poll, then refreshes the server list every 1000 ms.
        return new PollingServerListUpdater(1000, 1000);
    }

    @Prod
    @Bean
    @ConditionalOnMissingBean
    public ServerListUpdater ribbonServerListUpdater() {
        // Uses the same 1000 ms initial delay but refreshes only every 3000 ms.
        return new PollingServerListUpdater(1000, 3000);
    }

    @Bean
    @ConditionalOnBean(Shunt.class)
    @ConditionalOnMissingBean
    public ShuntingContextRule shuntingRule() {
        return new ShuntingContextRule();
    }
}
