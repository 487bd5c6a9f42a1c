/*
 * Global filter that puts each WebSocket connection into the ChannelClientGroup named by its
 * route's target and then passes the exchange down the chain. Groups are created on first use for
 * each target, each bound to the pipe that the PipeLocator returns for that key, and cached for
 * reuse.
 */
package com.teldelio.beast.hand.websocket.filter;

import com.google.common.collect.Maps;
import com.teldelio.beast.hand.websocket.pipe.Pipe;
import com.teldelio.beast.hand.websocket.pipe.PipeLocator;
import com.teldelio.beast.hand.websocket.route.Route;
import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;
import com.teldelio.beast.hand.websocket.support.ChannelAttributes;

import io.netty.channel.Channel;
import io.netty.util.Attribute;

import java.util.concurrent.ConcurrentMap;

import reactor.core.publisher.Mono;

public class SubscribeRoutingFilter implements GlobalFilter {

    private ConcurrentMap<String, ChannelClientGroup> groupMap = Maps.newConcurrentMap();
    private PipeLocator pipeLocator;

    public SubscribeRoutingFilter(PipeLocator pipeLocator) {
        this.pipeLocator = pipeLocator;
    }

    @Override
    public Mono<Void> filter(WSConnectionExchange exchange, GatewayFilterChain chain) {

        Channel channel = exchange.getChannel();
        Attribute<Route> attribute = channel.attr(ChannelAttributes.ROUTE_KEY);

        // If no route is stored under ROUTE_KEY, route is null and getTarget throws a
        // NullPointerException.
        Route route = attribute.get();
        String target = route.getTarget();
        ChannelClientGroup group = getGroupByKey(target);

        // The result of add is not checked, so the chain continues even when the client id was
        // already present.
        group.add(exchange);
        return chain.filter(exchange);
    }

    protected ChannelClientGroup getGroupByKey(String key) {
        ChannelClientGroup group = groupMap.get(key);
        if (group == null) {
            // block() waits on the calling thread until the locator supplies the pipe.
            Pipe pipe = pipeLocator.getPipeByKey(key).block();
            group = new ChannelClientGroup(key,pipe);
            // Concurrent callers may each build a group for the same key; putIfAbsent keeps
            // whichever was stored first, and the other callers switch to it.
            ChannelClientGroup existGroup = groupMap.putIfAbsent(key, group);
            if (existGroup != null){
                group = existGroup;
            }
        }
        return group;
    }
}
