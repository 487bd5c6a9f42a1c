/*
 * Contract for sending one templated message to a mobile number, implemented once per channel.
 */
package com.teldelio.beast.comm.sender.channel;

import java.util.Map;

public interface ChannelSender {

    void send(String mobile, String signName, String templateCode, Map<String, String> params);
}
