/*
 * Names the four ways a push can be addressed: all, group, client or tag.
 */
package com.teldelio.beast.hand.websocket.handler;

public enum WSTargetType {

    ALL,

    GROUP,

    CLIENT,

    TAG

}
