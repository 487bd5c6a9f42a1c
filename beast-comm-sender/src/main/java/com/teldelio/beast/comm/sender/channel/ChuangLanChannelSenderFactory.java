/*
 * Adapts a ChuangLanClient to ChannelSender. Instead of passing a template code through, the
 * sender assembles the full message text itself, and it accepts only one fixed template code.
 */
package com.teldelio.beast.comm.sender.channel;

import com.teldelio.beast.comm.ChannelType;
import com.teldelio.beast.comm.sms.CallException;
import com.teldelio.beast.comm.sms.changlan.ChuangLanClient;

import java.util.Map;

public class ChuangLanChannelSenderFactory implements ChannelSenderFactory<ChuangLanClient> {

    @Override
    public ChannelSender apply(ChuangLanClient client) {
        return new ChuangLanChannelSender(client);
    }

    @Override
    public ChannelType type() {
        return ChannelType.CHUANGLAN;
    }

    public static class ChuangLanChannelSender implements ChannelSender {

        private ChuangLanClient client;

        public ChuangLanChannelSender(ChuangLanClient client) {
            this.client = client;
        }

        @Override
        public void send(String mobile, String signName, String templateCode, Map<String, String> params) {
            // Only this template code is accepted. The message puts signName inside the 【】
            // brackets and the "code" entry of params in as a verification code valid for five
            // minutes. Any other params entries are ignored.
            if ("1019795584".equals(templateCode)) {
                try {
                    var code = params.get("code");
                    client.send(mobile, String.format("【%s】您的验证码为:%s,该验证码5分钟内有效,请勿透露给他人", signName, code));
                } catch (CallException e) {
                    throw new RuntimeException(e);
                }
            } else {
                throw new UnsupportedOperationException("模板不支持："+ templateCode);
            }
        }
    }
}
