/*
 * Tests a Ribbon server against one fixed server group, read from the server's metadata.
 */
package com.teldelio.beast.propagation.shunt.group;

import com.netflix.loadbalancer.Server;
import com.teldelio.beast.propagation.shunt.Shunting;

import java.util.Objects;

public class ServerGroupShunting implements Shunting<Server> {

    private String serverGroup;

    public ServerGroupShunting(String serverGroup) {
        this.serverGroup = serverGroup;
    }

    @Override
    public boolean apply(Server target) {
        Server.MetaInfo metaInfo = target.getMetaInfo();
        String serverGroup = metaInfo.getServerGroup();
        // Objects.equals lets a null configured group match only servers whose group is also null.
        return Objects.equals(serverGroup, this.serverGroup);
    }
}
