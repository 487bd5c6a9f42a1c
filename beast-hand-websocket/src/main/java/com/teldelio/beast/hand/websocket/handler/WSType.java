/*
 * Tells an event from a push; parse maps the message's type string onto it by exact name.
 */
package com.teldelio.beast.hand.websocket.handler;

public enum WSType {

    EVENT,

    PUSH

}
