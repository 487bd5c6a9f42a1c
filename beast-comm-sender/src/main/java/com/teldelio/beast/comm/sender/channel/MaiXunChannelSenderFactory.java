/*
 * Registers a MAIXUN channel factory whose sender stores the given MaiXunClient but cannot send.
 * Every call to send throws UnsupportedOperationException, so choosing this channel fails when
 * sending rather than when the sender is built.
 */
package com.teldelio.beast.comm.sender.channel;

import com.teldelio.beast.comm.ChannelType;
import com.teldelio.beast.comm.sms.maixun.MaiXunClient;

import java.util.Map;

public class MaiXunChannelSenderFactory implements ChannelSenderFactory<MaiXunClient> {

    @Override
    public ChannelSender apply(MaiXunClient maiXunClient) {
        return new MaiXunChannelSender(maiXunClient);
    }

    @Override
    public ChannelType type() {
        return ChannelType.MAIXUN;
    }

    public static class MaiXunChannelSender implements ChannelSender {

        private MaiXunClient client;

        public MaiXunChannelSender(MaiXunClient client) {
            this.client = client;
        }

        @Override
        public void send(String mobile, String signName, String templateCode, Map<String, String> params) {
            // Thrown before any argument is read, so it happens even for null input.
            throw new UnsupportedOperationException();
        }
    }
}
