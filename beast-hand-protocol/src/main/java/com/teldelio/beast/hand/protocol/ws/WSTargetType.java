/*
 * Top-level enum with WSPush.Target's four constants, but a distinct, non-interchangeable type.
 */
package com.teldelio.beast.hand.protocol.ws;

public enum WSTargetType {
    ALL,
    GROUP,
    CLIENT,
    TAG,
    ;
}
