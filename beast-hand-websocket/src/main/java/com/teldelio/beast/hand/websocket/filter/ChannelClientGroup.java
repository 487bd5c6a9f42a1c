/*
 * Keeps a named set of live WebSocket channels fed by one Pipe and forwards that pipe's push
 * messages to them. The constructor subscribes to the pipe straight away; each PUSH message body
 * is read as UTF-8 text and sent to one client, to all channels, or to channels matching a tag.
 * Clients join through add, which records client id to channel id and puts the channel into a
 * Netty ChannelGroup. A shared close listener calls remove, so closed channels leave both
 * structures.
 */
package com.teldelio.beast.hand.websocket.filter;

import com.google.common.collect.Maps;
import com.teldelio.beast.hand.websocket.handler.WSPushMessage;
import com.teldelio.beast.hand.websocket.handler.WSTargetType;
import com.teldelio.beast.hand.websocket.handler.WSType;
import com.teldelio.beast.hand.websocket.handler.matcher.TagChannelMatcher;
import com.teldelio.beast.hand.websocket.pipe.Pipe;
import com.teldelio.beast.hand.websocket.server.DefaultWSConnectionExchange;
import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;
import com.teldelio.beast.hand.websocket.support.TargetStringParser;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelId;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.ChannelMatcher;
import io.netty.channel.group.ChannelMatchers;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.util.concurrent.ImmediateEventExecutor;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelClientGroup implements ClientGroup {
    private static final Logger log = LoggerFactory.getLogger(ChannelClientGroup.class);

    private String name;
    private Pipe pipe;
    private ChannelGroup channels;

    public ChannelClientGroup(String name, Pipe pipe) {
        this.name = name;
        this.pipe = pipe;
        // ImmediateEventExecutor runs the group's future callbacks on the calling thread;
        // DefaultChannelGroup also drops a channel from itself when that channel closes.
        this.channels = new DefaultChannelGroup(ImmediateEventExecutor.INSTANCE);
        // Field initializers, including clientChannel and remover declared further down, run
        // before this body, so both are ready before any message arrives.
        subscribe();
    }

    /**
     * Maps each client id to its channel id; putIfAbsent in add keeps at most one channel per
     * client, and channels.find turns the id back into a live channel.
     */
    private final ConcurrentMap<String, ChannelId> clientChannel = Maps.newConcurrentMap();

    /**
     * The observer methods other than onNext are empty, so errors and completion signalled by the
     * pipe have no effect here.
     */
    private void subscribe() {
        this.pipe.subscribe(new Observer<WSPushMessage>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WSPushMessage message) {
                WSType type = message.type();
                String target = message.target();
                // Only PUSH is handled; any other type throws an IllegalStateException out of
                // onNext.
                switch (message.type()) {
                    case PUSH:
                        // parser.type() selects the branch below, and parser.target() gives the
                        // client id or tag that the message addresses.
                        TargetStringParser parser = new TargetStringParser(target);
                        WSTargetType targetType = parser.type();
                        try {
                            // The body stream is read into one UTF-8 string before sending; if
                            // reading fails, the error is logged and nothing is sent.
                            String body = IOUtils.toString(message.body(), StandardCharsets.UTF_8);
                            if (targetType == WSTargetType.CLIENT) {
                                // The parsed target is the client id. If that client is
                                // unknown or no longer in the group, nothing is sent.
                                send(parser.target(), body);
                            } else {
                                ChannelMatcher matcher;
                                switch (targetType) {
                                    case ALL:
                                        matcher = ChannelMatchers.all();
                                        break;
                                    case TAG:
                                        matcher = new TagChannelMatcher(parser.target());
                                        break;
                                    default:
                                        // Target types other than CLIENT, ALL and TAG are rejected
                                        // with an exception.
                                        throw new IllegalArgumentException("unable to match push target type: " + targetType);
                                }
                                // ChannelGroup.writeAndFlush writes the frame to each member
                                // channel the matcher accepts, so an ALL push reaches every
                                // channel currently in the group.
                                ChannelClientGroup.this.channels.writeAndFlush(new TextWebSocketFrame(body), matcher);
                            }
                        } catch (IOException e) {
                            log.error("read message.body exception", e);
                        }

                        break;
                    default:
                        throw new IllegalStateException("unable to match message with type:" + type + " target:" + target);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up in two steps, client id to channel id and then channel id to a live channel; the
     * result is empty if either step misses, for example when a channel has closed but remove has
     * not yet run.
     */
    public Optional<WSConnectionExchange> get(String clientId) {
        ChannelId channelId = clientChannel.get(clientId);
        WSConnectionExchange exchange = null;
        if (channelId != null) {
            Channel channel = channels.find(channelId);
            if (channel != null) {
                exchange = new DefaultWSConnectionExchange(channel);
            }
        }
        return Optional.ofNullable(exchange);
    }

    /**
     * Uses the same two-step lookup as get and does nothing for unknown or already closed clients.
     */
    public void send(String client, String body) {
        ChannelId channelId = clientChannel.get(client);
        if (channelId != null) {
            Channel channel = channels.find(channelId);
            if (channel != null) {
                channel.writeAndFlush(new TextWebSocketFrame(body));
            }
        }
    }

    @Override
    public boolean add(WSConnectionExchange exchange) {
        String clientId = exchange.clientId();
        Channel channel = exchange.getChannel();
        log.info("subscribe group: {} channel: {} subscribe", this.name, channel.id());
        // putIfAbsent makes a second add with the same client id return false without replacing
        // the channel already stored.
        boolean added = clientChannel.putIfAbsent(clientId, channel.id()) == null;
        if (added) {
            // If the ChannelGroup refuses the channel, the map entry is rolled back so the map and
            // the group stay in step.
            if (!channels.add(channel)) {
                clientChannel.remove(clientId);
                return false;
            }
            // If the channel is already closed, Netty runs the listener at once, so the client is
            // removed immediately.
            channel.closeFuture().addListener(remover);
        }
        return added;
    }

    @Override
    public boolean remove(WSConnectionExchange exchange) {
        String clientId = exchange.clientId();
        Channel channel = exchange.getChannel();
        log.info("subscribe group: {} channel: {} unsubscribe", this.name, channel.id());
        // The channel leaves the group only if its client id was present, but the close listener
        // is detached in both cases.
        boolean removed = clientChannel.remove(clientId) != null;
        if (removed) {
            channels.remove(channel);
        }
        channel.closeFuture().removeListener(remover);
        return removed;
    }

    /**
     * One listener instance is shared by all channels so that removeListener in remove can detach
     * it by identity; it rebuilds an exchange from the closed channel and passes it to remove.
     */
    private final ChannelFutureListener remover = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            Channel channel = future.channel();
            DefaultWSConnectionExchange exchange = new DefaultWSConnectionExchange(channel);
            remove(exchange);
        }
    };
}
