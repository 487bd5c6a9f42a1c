/*
 * Unit checks for gateway pieces that run without servers: the text push-message reader, the
 * idle-close heartbeat, the per-client channel group, and how the pipe locator handles pipe types.
 * Messages are built from strings and read through a byte stream. Channels are Netty
 * EmbeddedChannels carrying client and tag attributes. The pipe is a no-op stub, so only the
 * group's own bookkeeping is exercised.
 */
package com.teldelio.beast.hand.websocket;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.teldelio.beast.hand.websocket.filter.ChannelClientGroup;
import com.teldelio.beast.hand.websocket.handler.WSEvent;
import com.teldelio.beast.hand.websocket.handler.WSMessageReader;
import com.teldelio.beast.hand.websocket.handler.WSPushMessage;
import com.teldelio.beast.hand.websocket.pipe.Pipe;
import com.teldelio.beast.hand.websocket.pipe.PipeDefinition;
import com.teldelio.beast.hand.websocket.pipe.PipeDefinitionPipeLocator;
import com.teldelio.beast.hand.websocket.pipe.factory.RedisPipeFactory;
import com.teldelio.beast.hand.websocket.server.DefaultWSConnectionExchange;
import com.teldelio.beast.hand.websocket.server.handler.HeartbeatHandler;
import com.teldelio.beast.hand.websocket.support.ChannelAttributes;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.DefaultChannelId;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.reactivex.Observer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import reactor.core.publisher.Flux;

class GatewayRulesTest {

    /**
     * Wraps the message's UTF-8 bytes in a stream; parsing happens in the reader's constructor, so
     * a malformed message throws from here.
     */
    private static WSMessageReader read(String message) throws IOException {
        return new WSMessageReader(new ByteArrayInputStream(message.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Reads whatever remains of the body stream as UTF-8 text.
     */
    private static String text(java.io.InputStream body) throws IOException {
        return new String(body.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void readerFollowsThePushLayout() throws IOException {
        // The first line holds the type, a space and the target; header lines follow up to a blank
        // line; everything after that is the body, newlines included.
        WSMessageReader reader = read("PUSH CLIENT/c1\nWS-Message-ID: 42\nX-Other:a:b\n\nhello\nworld");
        assertThat(reader.type()).isEqualTo("PUSH");
        assertThat(reader.target()).isEqualTo("CLIENT/c1");
        // Header values are split at the first colon only, and the space after it is dropped, so
        // "X-Other:a:b" gives "a:b" and "WS-Message-ID: 42" gives "42"; header order is kept.
        assertThat(reader.headers()).containsExactly(Map.entry("WS-Message-ID", "42"), Map.entry("X-Other", "a:b"));
        assertThat(text(reader.body())).isEqualTo("hello\nworld");

        // CRLF line endings are accepted in the head, but the body is returned byte for byte, so
        // its trailing CRLF stays.
        WSMessageReader crlf = read("PUSH ALL\r\nWS-Message-ID: 7\r\n\r\nbody\r\n");
        assertThat(crlf.target()).isEqualTo("ALL");
        assertThat(crlf.headers()).containsEntry("WS-Message-ID", "7");
        assertThat(text(crlf.body())).isEqualTo("body\r\n");

        // A lone first line is a complete message, with no headers and an empty body.
        WSMessageReader bare = read("PUSH ALL");
        assertThat(bare.headers()).isEmpty();
        assertThat(text(bare.body())).isEmpty();
    }

    @Test
    void malformedMessagesAreRefused() {
        // Refused in turn: no input at all, an empty first line, a type without a target, and a
        // header line without a colon.
        assertThatThrownBy(() -> read("")).isInstanceOf(IOException.class);
        assertThatThrownBy(() -> read("\nWS-Message-ID: 1\n\nx")).isInstanceOf(IOException.class);
        assertThatThrownBy(() -> read("PUSH\n\nx")).isInstanceOf(IOException.class);
        assertThatThrownBy(() -> read("PUSH ALL\nno colon here\n\nx")).isInstanceOf(IOException.class);
    }

    @Test
    void heartbeatClosesOnIdleAndPassesOtherEvents() throws InterruptedException {
        List<Object> passed = new ArrayList<>();
        // IdleStateHandler fires an all-idle event after 50 ms without reads or writes; the last
        // handler records every user event that gets past HeartbeatHandler.
        EmbeddedChannel channel = new EmbeddedChannel(new IdleStateHandler(0, 0, 50, TimeUnit.MILLISECONDS),
                new HeartbeatHandler(), new ChannelInboundHandlerAdapter() {
            @Override
            public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
                passed.add(evt);
            }
        });
        // A non-idle event must reach the recorder and leave the channel open.
        channel.pipeline().fireUserEventTriggered("other");
        assertThat(passed).containsExactly("other");
        assertThat(channel.isOpen()).isTrue();
        // EmbeddedChannel runs scheduled tasks only when asked, so the idle timer fires during
        // runPendingTasks after the wait.
        Thread.sleep(150);
        channel.runPendingTasks();
        assertThat(channel.isOpen()).isFalse();
        // The idle event ended in a close and went no further, so the recorder still holds only
        // the first event.
        assertThat(passed).containsExactly("other");
    }

    /**
     * Builds a channel with a fresh id and the client-id and tag attributes that identify a client
     * to the group.
     */
    private static EmbeddedChannel client(String id, String... tags) {
        EmbeddedChannel channel = new EmbeddedChannel(DefaultChannelId.newInstance());
        channel.attr(ChannelAttributes.CLIENT_KEY).set(id);
        channel.attr(ChannelAttributes.TAG_KEY).set(List.of(tags));
        return channel;
    }

    @Test
    void clientGroupKeepsOneChannelPerClient() {
        // Stub pipe that ignores subscribers and events.
        Pipe pipe = new Pipe() {
            @Override
            public void subscribe(Observer<? super WSPushMessage> observer) {
            }

            @Override
            public void next(WSEvent event) {
            }
        };
        ChannelClientGroup group = new ChannelClientGroup("main", pipe);
        EmbeddedChannel c1 = client("c1", "t1");
        EmbeddedChannel c2 = client("c2");
        EmbeddedChannel c1Again = client("c1");
        // add reports whether the exchange was taken: a second channel for client c1 is refused
        // while c1's first channel is open.
        assertThat(group.add(new DefaultWSConnectionExchange(c1))).isTrue();
        assertThat(group.add(new DefaultWSConnectionExchange(c2))).isTrue();
        assertThat(group.add(new DefaultWSConnectionExchange(c1Again))).isFalse();

        // Closing c1's channel drops it from the group, after which the same client id can join on
        // another channel.
        c1.close();
        assertThat(group.get("c1")).isEmpty();
        assertThat(group.add(new DefaultWSConnectionExchange(c1Again))).isTrue();
        // get now returns the exchange wrapping the new channel.
        assertThat(group.get("c1")).hasValueSatisfying(exchange -> assertThat(exchange.getChannel()).isSameAs(c1Again));
        // remove matches through a new exchange on the same channel, and reports false once the
        // channel is already gone.
        assertThat(group.remove(new DefaultWSConnectionExchange(c2))).isTrue();
        assertThat(group.remove(new DefaultWSConnectionExchange(c2))).isFalse();
    }

    @Test
    void pipeLocatorRefusesUnknownTypes() {
        // The type here is not handled by the only factory supplied, which is the Redis one.
        PipeDefinition definition = new PipeDefinition();
        definition.setKey("k");
        definition.setType("Kafka");
        definition.setArgs(Map.of());
        // The locator reads definitions from the lambda source and builds pipes with the listed
        // factories.
        PipeDefinitionPipeLocator locator = new PipeDefinitionPipeLocator(() -> Flux.just(definition), List.of(new RedisPipeFactory()));
        // Looking up the key tries to build the pipe, and the unsupported type fails with
        // IllegalArgumentException naming that type.
        assertThatThrownBy(() -> locator.getPipeByKey("k").block())
                .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("Kafka");
        // An unknown key gives an empty result, not an error.
        assertThat(locator.getPipeByKey("other").blockOptional()).isEmpty();
    }
}
