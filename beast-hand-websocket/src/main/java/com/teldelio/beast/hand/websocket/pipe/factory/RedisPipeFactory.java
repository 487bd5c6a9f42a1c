/*
 * Builds Redis-backed pipes from a bound Config. apply turns the host, port, password and database
 * into a standalone Jedis connection factory and wraps it, together with the channel, in a
 * RedisPipe. The pipe starts a listener container as soon as it is built. subscribe adds a
 * listener that decodes each channel message with the inherited parse and hands it to that
 * observer. next publishes to the same channel over a connection that is opened and closed on each
 * call.
 */
package com.teldelio.beast.hand.websocket.pipe.factory;

import com.teldelio.beast.hand.websocket.handler.WSEvent;
import com.teldelio.beast.hand.websocket.handler.WSPushMessage;
import com.teldelio.beast.hand.websocket.pipe.Pipe;

import io.reactivex.Observer;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisPassword;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.lang.NonNull;

public class RedisPipeFactory extends AbstractPipeFactory<RedisPipeFactory.Config> {

    private static final Logger log = LoggerFactory.getLogger(RedisPipeFactory.class);

    /**
     * Filled by property binding from the definition's args through these setters; port and
     * database stay 0 when they are not given.
     */
    public static class Config {

        private String hostname;
        private int port;
        private String password;
        private int database;

        private String channel;

        public String getHostname() {
            return hostname;
        }

        public int getPort() {
            return port;
        }

        public String getPassword() {
            return password;
        }

        public int getDatabase() {
            return database;
        }

        public String getChannel() {
            return channel;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setDatabase(int database) {
            this.database = database;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    @Override
    public Pipe apply(Config config) {
        // The same channel name is used both for listening in subscribe and for publishing in
        // next.
        String channel = config.getChannel();

        RedisStandaloneConfiguration configuration = new RedisStandaloneConfiguration();
        configuration.setDatabase(config.getDatabase());
        configuration.setHostName(config.getHostname());
        configuration.setPort(config.getPort());
        configuration.setPassword(RedisPassword.of(config.getPassword()));

        // Each apply creates its own connection factory, so every pipe owns separate connections.
        JedisConnectionFactory connectionFactory = new JedisConnectionFactory(configuration);

        // The returned pipe is already listening, because its constructor starts the container
        // before any observer subscribes.
        return new RedisPipe(channel, connectionFactory);
    }

    /**
     * Delivers messages from one Redis pub/sub channel to its observers.
     */
    public static class RedisPipe extends AbstractPipeEmitter implements Pipe {

        private String channel;

        private JedisConnectionFactory connectionFactory;

        /**
         * Set once in init; it holds the listeners of all observers of this pipe and shares the
         * pipe's connection factory.
         */
        private RedisMessageListenerContainer container;

        public RedisPipe(String channel, JedisConnectionFactory connectionFactory) {
            this.channel = channel;
            this.connectionFactory = connectionFactory;
            // The listener container is started here in the constructor, before any subscribe
            // call.
            init();
        }

        private void init() {
            RedisMessageListenerContainer container = new RedisMessageListenerContainer();
            container.setConnectionFactory(connectionFactory);
            // afterPropertiesSet must come before start, because this container is set up by hand
            // and not by Spring.
            container.afterPropertiesSet();
            container.start();

            this.container = container;
        }

        @Override
        public void subscribe(Observer<? super WSPushMessage> observer) {
            // Each subscribe adds another listener on the same channel, so every observer receives
            // each message.
            container.addMessageListener(new MessageListener() {
                @Override
                public void onMessage(@NonNull Message message, byte[] pattern) {
                    byte[] bytes = message.getBody();
                    try {
                        // Each listener parses the body on its own, so every observer gets a
                        // separate WSPushMessage instance.
                        WSPushMessage pushMessage = parse(bytes);
                        observer.onNext(pushMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        log.warn("parse message, exception", e);
                    }
                }
            }, new ChannelTopic(channel));
        }

        @Override
        public void next(WSEvent event) {
            // try-with-resources closes the connection right after the publish, so no connection
            // is held between calls.
            try (RedisConnection connection = connectionFactory.getConnection()) {
                // Every event publishes these same fixed bytes, whatever the event holds. getBytes
                // without an argument uses the platform default charset for both the channel name
                // and the payload.
                connection.publish(channel.getBytes(), "协议".getBytes());
            }
        }
    }

}
