/*
 * Mutable route bean: an id, the target it points at, and an integer order.
 */
package com.teldelio.beast.hand.websocket.route;

import lombok.Getter;
import lombok.Setter;

/**
 * 路由定义
 */
@Getter
@Setter
public class RouteDefinition {

    private String id;

    private String target;

    private int order;
}
