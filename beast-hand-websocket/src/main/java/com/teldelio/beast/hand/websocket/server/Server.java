/*
 * Runs the Netty websocket server as a Spring bean, tied to the application lifecycle through
 * event listeners. The constructor creates the event loop groups, the context refresh binds the
 * port with a fixed pipeline plus the injected inbound handlers, the application-started event
 * starts Consul registration, and context close shuts the channel and groups down. Because Spring
 * Boot publishes ApplicationStartedEvent after the refresh, registration begins once the port is
 * bound. The groups are created only in the constructor, so after close this instance cannot serve
 * again.
 */
package com.teldelio.beast.hand.websocket.server;

import com.teldelio.beast.hand.websocket.server.handler.HeartbeatHandler;
import com.teldelio.beast.hand.websocket.server.handler.WSHeartbeatHandler;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.cloud.consul.serviceregistry.ConsulAutoServiceRegistration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.lang.NonNull;

public class Server implements ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(Server.class);
    private ApplicationContext context;
    private int port;
    @Autowired
    private List<ChannelInboundHandlerAdapter> adapters;
    @Autowired
    private ConsulAutoServiceRegistration registration;
    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private Channel channel;

    public Server(int port) {
        this.port = port;
        // One boss thread accepts connections; the worker group, with Netty's default thread
        // count, handles the accepted channels.
        this.bossGroup = new NioEventLoopGroup(1);
        this.workerGroup = new NioEventLoopGroup();
    }


    /**
     * Starts Consul service registration once the application has started.
     */
    @EventListener(value = {ApplicationStartedEvent.class})
    public void bind(ApplicationEvent event) {
        registration.start();
    }

    @EventListener(value = {ContextRefreshedEvent.class})
    public void start(ContextRefreshedEvent event) throws InterruptedException {
        // Refresh events from other contexts, such as child contexts, also reach this listener;
        // the identity check binds the port only for the context this bean belongs to.
        if (event.getApplicationContext() == context) {
            ServerBootstrap bootstrap = new ServerBootstrap();
            bootstrap.group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .option(ChannelOption.SO_BACKLOG, 128)
                    .handler(new LoggingHandler(LogLevel.INFO))
                    .childOption(ChannelOption.SO_KEEPALIVE, true)
                    .childHandler(new ChannelInitializer<Channel>() {
                        @Override
                        protected void initChannel(Channel ch) throws Exception {
                            ChannelPipeline pipeline = ch.pipeline();
                            // Fires an all-idle event after 180 seconds with neither reads nor
                            // writes on the channel.
                            pipeline.addLast(new IdleStateHandler(0, 0, 180, TimeUnit.SECONDS));
                            pipeline.addLast(new HeartbeatHandler());
                            pipeline.addLast(new HttpServerCodec());
                            // Aggregates HTTP messages up to 65536 * 2 = 131072 bytes of content.
                            pipeline.addLast(new HttpObjectAggregator(65536 * 2));
                            // With checkStartsWith true, any request path starting with "/" is
                            // accepted for the upgrade, so handshake URIs such as "/?client=abc"
                            // are accepted.
                            pipeline.addLast(new WebSocketServerProtocolHandler("/", true));
                            pipeline.addLast(new WSHeartbeatHandler());
                            // The same adapter instances are added to every accepted channel's
                            // pipeline, in list order after the websocket handlers, so each must
                            // be marked sharable or Netty rejects the second channel.
                            for (ChannelInboundHandlerAdapter adapter : adapters) {
                                pipeline.addLast(adapter);
                            }
                        }
                    });
            // sync blocks until the port is bound and throws if binding fails, stopping the
            // refresh listener.
            ChannelFuture future = bootstrap.bind(port).sync();
            channel = future.channel();
        }
    }

    @EventListener(value = {ContextClosedEvent.class})
    public void close() {
        if (null != channel) {
            channel.close();
            // Clearing the field makes a repeated close skip the channel close.
            channel = null;
        }
        bossGroup.shutdownGracefully();
        workerGroup.shutdownGracefully();
    }

    @Override
    public void setApplicationContext(@NonNull ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
    }
}
