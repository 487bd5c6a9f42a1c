/*
 * Wraps a package-private enum naming four connection lifecycle and send event kinds.
 */
package com.teldelio.beast.hand.protocol.ws;

public class WSEvent {

    enum EventType {
        CONNECTED,
        HEARTBEAT,
        DISCONNECTED,
        SEND,
    }
}
