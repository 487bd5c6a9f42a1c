/*
 * Netty inbound handler that, when the websocket handshake completes, copies the request's query
 * parameters, headers, host, client id, tags and resolved client IP onto channel attributes and
 * then runs the FilteringHandler for that channel. All other user events are forwarded unchanged.
 * It is marked sharable and keeps no per-connection fields, so one instance can serve every
 * channel.
 */
package com.teldelio.beast.hand.websocket.server.handler;

import com.google.common.base.Strings;
import com.teldelio.beast.hand.websocket.support.ChannelAttributes;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;

import java.net.SocketAddress;
import java.util.List;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 接受客户数据连接处理
 */
@ChannelHandler.Sharable
public class WSGatewayProtocolHandler extends ChannelInboundHandlerAdapter {
    private FilteringHandler handler;

    private String getClientIpAddress(String forwardedFor, String realIp, SocketAddress address) {
        if (!Strings.isNullOrEmpty(forwardedFor) && !"unknown".equalsIgnoreCase(forwardedFor)) {
            int index = forwardedFor.indexOf(',');
            return index != -1 ? forwardedFor.substring(0, index) : forwardedFor;
        } else {
            // Falls back to the remote address's string form when neither header holds a usable
            // value.
            return !Strings.isNullOrEmpty(realIp) && !"unknown".equalsIgnoreCase(realIp) ? realIp : address.toString();
        }
    }

    public WSGatewayProtocolHandler(FilteringHandler handler) {
        this.handler = handler;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof WebSocketServerProtocolHandler.HandshakeComplete) {
            Channel channel = ctx.channel();
            WebSocketServerProtocolHandler.HandshakeComplete handshakeComplete = (WebSocketServerProtocolHandler.HandshakeComplete) evt;
            HttpHeaders httpHeaders = handshakeComplete.requestHeaders();
            //query
            QueryStringDecoder decoder = new QueryStringDecoder(handshakeComplete.requestUri());
            Map<String, List<String>> parameters = decoder.parameters();

            MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>(parameters);

            String realIP = httpHeaders.get("X-Real-IP");
            String forwardedFor = httpHeaders.get("X-Forwarded-For");
            String host = httpHeaders.get("Host");
            String client = queryParams.getFirst("client");

            MultiValueMap<String, String> headers = new LinkedMultiValueMap<>();
            // Each header name-value pair is added separately, so repeated headers collect several
            // values under one key.
            httpHeaders.forEach(entry -> {
                headers.add(entry.getKey(), entry.getValue());
            });

            String clientIp = getClientIpAddress(forwardedFor, realIP, channel.remoteAddress());

            // These attributes must be set before handle runs, since FilteringHandler and
            // DefaultWSConnectionExchange read them from the channel.
            channel.attr(ChannelAttributes.CLIENT_IP_KEY).set(clientIp);
            channel.attr(ChannelAttributes.HEADERS_KEY).set(headers);
            channel.attr(ChannelAttributes.HOST_KEY).set(host);
            channel.attr(ChannelAttributes.QUERY_PARAMS_KEY).set(queryParams);
            channel.attr(ChannelAttributes.CLIENT_KEY).set(client);
            // Stores every tag value; for "/?client=abc&tag=a&tag=b" this is [a, b], and null when
            // no tag is given.
            channel.attr(ChannelAttributes.TAG_KEY).set(queryParams.get("tag"));
            // Blocks until route lookup and the filter chain finish; an error signal is rethrown
            // from this method by block.
            handler.handle(channel).block();
        } else
            super.userEventTriggered(ctx, evt);
    }
}
