/*
 * Holds a WebSocket event's type, target and header map, with no body.
 */
package com.teldelio.beast.hand.websocket.handler;

import java.util.Map;

// WebSocket 事件
public class WSEvent {

    private WSType type;

    private String target;

    private Map<String, String> header;

}
