/*
 * Answers text frames that are exactly "PING" with a "PONG" frame. Any other message is not
 * accepted, so it passes on to the next handler in the pipeline.
 */
package com.teldelio.beast.hand.websocket.server.handler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.Objects;

/**
 * websocket 心跳请求
 */
public class WSHeartbeatHandler extends SimpleChannelInboundHandler<TextWebSocketFrame> {
    public static final String PING = "PING";
    public static final String PONG = "PONG";

    @Override
    public boolean acceptInboundMessage(Object msg) throws Exception {
        boolean accept = super.acceptInboundMessage(msg);
        if (accept) {
            TextWebSocketFrame frame = (TextWebSocketFrame) msg;
            // The comparison is case-sensitive, so "ping" is forwarded rather than answered;
            // accepted frames are consumed here and not forwarded.
            return Objects.equals(PING, frame.text());
        } else
            return false;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, TextWebSocketFrame msg) throws Exception {
        Channel channel = ctx.channel();
        channel.writeAndFlush(new TextWebSocketFrame(PONG));
    }
}
