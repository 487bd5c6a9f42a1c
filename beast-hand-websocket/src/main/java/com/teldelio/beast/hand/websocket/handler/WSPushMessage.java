/*
 * Carries one push message: its type, addressed target, header map and body stream, filled through
 * setters and read through the plain accessors.
 */
package com.teldelio.beast.hand.websocket.handler;

import java.io.InputStream;
import java.util.Map;

// WebSocket 推送消息
public class WSPushMessage {

    private WSType type;

    private String target;

    private Map<String, String> header;

    /**
     * Reading the body consumes the stream, so each reader needs a message of its own.
     */
    private InputStream body;

    public WSType type() {
        return type;
    }

    public String target() {
        return target;
    }

    public Map<String, String> header() {
        return header;
    }

    public InputStream body() {
        return body;
    }

    public void setType(WSType type) {
        this.type = type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setBody(InputStream body) {
        this.body = body;
    }
}
