package com.teldelio.beast.hand.config.server.controller;

/**
 * HTTP 路由
 */
public class HttpRouteDefinitionController {
}
