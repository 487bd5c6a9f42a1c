/*
 * Adapts an AliYunClient to the ChannelSender interface. apply wraps a given client in a sender
 * tagged as the ALIYUN channel, and send passes all four arguments unchanged to the client.
 */
package com.teldelio.beast.comm.sender.channel;

import com.teldelio.beast.comm.ChannelType;
import com.teldelio.beast.comm.sms.CallException;
import com.teldelio.beast.comm.sms.aliyun.AliYunClient;

import java.util.Map;

public class AliYunChannelSenderFactory implements ChannelSenderFactory<AliYunClient> {

    @Override
    public ChannelSender apply(AliYunClient aliYunClient) {
        return new AliYunChannelSender(aliYunClient);
    }

    @Override
    public ChannelType type() {
        return ChannelType.ALIYUN;
    }

    public static class AliYunChannelSender implements ChannelSender {

        private AliYunClient client;

        public AliYunChannelSender(AliYunClient client) {
            this.client = client;
        }

        @Override
        public void send(String mobile, String signName, String templateCode, Map<String, String> params) {
            // The client's checked CallException is rethrown unchecked, with the original kept as
            // cause, because ChannelSender.send declares no checked exceptions.
            try {
                client.send(mobile, signName, templateCode, params);
            } catch (CallException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
