package com.teldelio.beast.hand.websocket.pipe.factory;

import com.teldelio.beast.hand.websocket.handler.WSEvent;
import com.teldelio.beast.hand.websocket.handler.WSPushMessage;
import com.teldelio.beast.hand.websocket.pipe.Pipe;

import io.reactivex.Observer;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.MQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerOrderly;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.common.protocol.heartbeat.MessageModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RocketMQPipeFactory extends AbstractPipeFactory<RocketMQPipeFactory.Config> {

    private static final Logger log = LoggerFactory.getLogger(RocketMQPipeFactory.class);

    public static class Config {

        private String namesvrAddr;

        private String topic;

        private String subExpression;

        public String getNamesvrAddr() {
            return namesvrAddr;
        }

        public String getTopic() {
            return topic;
        }

        public String getSubExpression() {
            return subExpression;
        }

        public void setNamesvrAddr(String namesvrAddr) {
            this.namesvrAddr = namesvrAddr;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setSubExpression(String subExpression) {
            this.subExpression = subExpression;
        }
    }

    @Override
    public Pipe apply(Config config) {
        try {
            // A consumer group of its own, so that every pipe receives every message on the topic.
            DefaultMQPushConsumer consumer = new DefaultMQPushConsumer(config.getTopic() + "-" + UUID.randomUUID());
            consumer.setNamesrvAddr(config.getNamesvrAddr());
            // Broadcasting keeps the read position on this machine and starts it at the end of the topic;
            // a new group read from the broker would begin with the old messages it still holds in memory.
            consumer.setMessageModel(MessageModel.BROADCASTING);
            // The topic subscription is fixed here, before any observer registers a listener.
            consumer.subscribe(config.getTopic(), config.getSubExpression());

            return new RocketMQPipe(consumer);
        } catch (MQClientException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static class RocketMQPipe extends AbstractPipeEmitter implements Pipe {

        private MQPushConsumer consumer;

        private final List<Observer<? super WSPushMessage>> observers = new CopyOnWriteArrayList<>();

        public RocketMQPipe(MQPushConsumer consumer) {
            this.consumer = consumer;
        }

        private void init() {
            try {
                consumer.start();
            } catch (MQClientException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public synchronized void subscribe(Observer<? super WSPushMessage> observer) {
            // Every observer receives each message; the first subscription registers the listener
            // and starts the consumer, which starts only once.
            observers.add(observer);
            if (observers.size() > 1) {
                return;
            }
            consumer.registerMessageListener(new MessageListenerOrderly() {
                @Override
                public ConsumeOrderlyStatus consumeMessage(List<MessageExt> msgs, ConsumeOrderlyContext context) {
                    // Messages in a batch are handled in order, and a message that fails to parse
                    // or to be handled skips only that message.
                    for (MessageExt msg : msgs) {
                        try {
                            for (Observer<? super WSPushMessage> each : observers) {
                                // each observer reads a body of its own
                                each.onNext(parse(msg.getBody()));
                            }
                        } catch (IOException | RuntimeException e) {
                            log.warn("parse message, exception", e);
                        }
                    }
                    // SUCCESS is returned even after such failures, so those messages are not
                    // redelivered.
                    return ConsumeOrderlyStatus.SUCCESS;
                }
            });
            init();
        }

        @Override
        public void next(WSEvent event) {

        }
    }

}
