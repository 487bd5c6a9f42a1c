/*
 * Holds the header name under which a message's ID is carried.
 */
package com.teldelio.beast.hand.websocket.handler;

public class WSMessageHeaders {

    public static final String MESSAGE_ID    = "WS-Message-ID";

}
