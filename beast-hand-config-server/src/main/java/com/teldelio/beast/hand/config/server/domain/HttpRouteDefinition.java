package com.teldelio.beast.hand.config.server.domain;

/**
 * HTTP 路由
 */
public class HttpRouteDefinition {
}
