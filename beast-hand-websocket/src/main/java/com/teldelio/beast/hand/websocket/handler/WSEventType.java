/*
 * Lists the three connection events: connected, heartbeat and disconnected.
 */
package com.teldelio.beast.hand.websocket.handler;

public enum WSEventType {

    CONNECTED,

    HEARTBEAT,

    DISCONNECTED

}
