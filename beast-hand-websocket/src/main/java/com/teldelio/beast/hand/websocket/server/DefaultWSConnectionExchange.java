/*
 * Exposes one channel's connection data through WSConnectionExchange by reading attributes that
 * WSGatewayProtocolHandler stores when the websocket handshake completes. Each getter reads its
 * attribute on every call, so a call made before those attributes are set returns null.
 */
package com.teldelio.beast.hand.websocket.server;

import com.teldelio.beast.hand.websocket.support.ChannelAttributes;

import io.netty.channel.Channel;

import org.springframework.util.MultiValueMap;

public class DefaultWSConnectionExchange implements WSConnectionExchange {
    private Channel channel;

    public DefaultWSConnectionExchange(Channel channel) {
        this.channel = channel;
    }

    @Override
    public String clientId() {
        // Holds the client query parameter; FilteringHandler closes the channel when this is null
        // or empty.
        return channel.attr(ChannelAttributes.CLIENT_KEY).get();
    }

    @Override
    public String getHost() {
        return channel.attr(ChannelAttributes.HOST_KEY).get();
    }

    @Override
    public MultiValueMap<String, String> getQueryParams() {
        return channel.attr(ChannelAttributes.QUERY_PARAMS_KEY).get();
    }

    @Override
    public String getClientIP() {
        return channel.attr(ChannelAttributes.CLIENT_IP_KEY).get();
    }

    @Override
    public MultiValueMap<String, String> getHeaders() {
        return channel.attr(ChannelAttributes.HEADERS_KEY).get();
    }

    @Override
    public Channel getChannel() {
        return channel;
    }
}
