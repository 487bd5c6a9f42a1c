/*
 * Netty inbound handler that closes the channel on any idle-state event and passes every other
 * user event further down the pipeline.
 */
package com.teldelio.beast.hand.websocket.server.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * Closes the channel when the IdleStateHandler before it reports it idle.
 */
public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Only the event class is checked, so reader, writer and all-idle events all close the
        // channel.
        if (evt instanceof IdleStateEvent) {
            ctx.close();
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }
}
