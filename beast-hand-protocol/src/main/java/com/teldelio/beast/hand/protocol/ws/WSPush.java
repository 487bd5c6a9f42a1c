/*
 * Wraps a public enum naming four push target scopes: all, group, client, tag.
 */
package com.teldelio.beast.hand.protocol.ws;

public class WSPush {

    public enum Target {
        ALL,
        GROUP,
        CLIENT,
        TAG,
        ;
    }
}
