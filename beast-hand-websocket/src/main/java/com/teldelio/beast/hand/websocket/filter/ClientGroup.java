/*
 * Adds and removes a connection exchange; ChannelClientGroup returns true only when membership
 * changed.
 */
package com.teldelio.beast.hand.websocket.filter;

import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;

public interface ClientGroup {

    boolean add(WSConnectionExchange exchange);

    boolean remove(WSConnectionExchange exchange);

}
