package com.teldelio.beast.stubs;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.constant.PermName;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

/**
 * Stand-in launcher for RocketMQ: the real name server (port 9876) and one broker (port 10911) of
 * RocketMQ 4.9.7, run together in one JVM with a small store in a temporary folder. Topics named
 * at start are created at once (a topic made by the first send takes long to reach a consumer).
 */
public class RocketMQStub {

    public static final int NAMESRV_PORT = 9876;

    private NamesrvController namesrv;

    private BrokerController broker;

    public RocketMQStub start(String... topics) throws Exception {
        System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
        // Each start uses a fresh temporary folder, so a broker started again does not see
        // messages stored by an earlier run.
        Path root = Files.createTempDirectory("rocketmq-stub");

        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setKvConfigPath(root.resolve("kvConfig.json").toString());
        NettyServerConfig namesrvNetty = new NettyServerConfig();
        namesrvNetty.setListenPort(NAMESRV_PORT);
        namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
        namesrv.initialize();
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setBrokerName("stub");
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setNamesrvAddr("127.0.0.1:" + NAMESRV_PORT);
        brokerConfig.setAutoCreateTopicEnable(true);
        NettyServerConfig brokerNetty = new NettyServerConfig();
        brokerNetty.setListenPort(10911);
        MessageStoreConfig store = new MessageStoreConfig();
        store.setStorePathRootDir(root.toString());
        store.setStorePathCommitLog(root.resolve("commitlog").toString());
        // Commit log files of 10 MB, where RocketMQ's default is 1 GB, and smaller consume queue
        // and index files keep the temporary store small.
        store.setMappedFileSizeCommitLog(10 * 1024 * 1024);
        store.setMappedFileSizeConsumeQueue(200000);
        store.setMaxHashSlotNum(10000);
        store.setMaxIndexNum(40000);
        broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), store);
        if (!broker.initialize()) {
            throw new IllegalStateException("RocketMQ broker failed to initialize");
        }
        for (String topic : topics) {
            broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic, 4, 4, PermName.PERM_READ | PermName.PERM_WRITE));
        }
        broker.start();
        return this;
    }

    public void stop() {
        broker.shutdown();
        namesrv.shutdown();
    }

    public static void main(String[] args) throws Exception {
        new RocketMQStub().start(args);
    }
}
