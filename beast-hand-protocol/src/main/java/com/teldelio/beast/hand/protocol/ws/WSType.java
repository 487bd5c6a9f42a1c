/*
 * Enum with two message kinds, EVENT and PUSH, matching WSEvent and WSPush.
 */
package com.teldelio.beast.hand.protocol.ws;

public enum WSType {
    EVENT,
    PUSH
}
