/*
 * Builds a ChannelSender from a client of type C and reports which ChannelType it serves.
 */
package com.teldelio.beast.comm.sender.channel;

import com.teldelio.beast.comm.ChannelType;

public interface ChannelSenderFactory<C> {

    ChannelSender apply(C c);

    ChannelType type();
}
