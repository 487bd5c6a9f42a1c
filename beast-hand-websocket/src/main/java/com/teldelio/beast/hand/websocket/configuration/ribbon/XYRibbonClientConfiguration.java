/*
 * Bean set that Spring creates for each named Ribbon client: a client config with fixed timeouts,
 * a polling server-list updater marked with the Alpha and Beta annotations, and a shunting rule.
 * The client name is injected into the name field before the beans are built.
 */
package com.teldelio.beast.hand.websocket.configuration.ribbon;

import com.netflix.client.config.CommonClientConfigKey;
import com.netflix.client.config.DefaultClientConfigImpl;
import com.netflix.client.config.IClientConfig;
import com.netflix.loadbalancer.PollingServerListUpdater;
import com.netflix.loadbalancer.ServerListUpdater;
import com.teldelio.beast.core.profile.Alpha;
import com.teldelio.beast.core.profile.Beta;
import com.teldelio.beast.propagation.shunt.group.ShuntingContextRule;

import org.springframework.cloud.netflix.ribbon.RibbonClientName;
import org.springframework.context.annotation.Bean;

public class XYRibbonClientConfiguration {

    /**
     * Ribbon injects the client name here; "client" remains only if nothing is injected.
     */
    @RibbonClientName
    private String name = "client";

    @Bean
    public IClientConfig ribbonClientConfig() {
        DefaultClientConfigImpl config = new DefaultClientConfigImpl();
        // Properties for this client name are loaded first, so the 3000 ms connect and 10000 ms
        // read timeouts set below override any configured values.
        config.loadProperties(this.name);
        config.set(CommonClientConfigKey.ConnectTimeout, 3000);
        config.set(CommonClientConfigKey.ReadTimeout, 10000);
        return config;
    }

    @Beta
    @Alpha
    @Bean
    public ServerListUpdater ribbonServerListUpdater() {
        // Refreshes the server list after a 1000 ms initial delay and then every 1000 ms.
        return new PollingServerListUpdater(1000,1000);
    }

    @Bean
    public ShuntingContextRule shuntingRule() {
        return new ShuntingContextRule();
    }
}
