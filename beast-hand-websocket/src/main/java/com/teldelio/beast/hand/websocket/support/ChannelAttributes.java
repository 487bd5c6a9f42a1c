/*
 * Declares the typed Netty attribute keys under which per-channel connection data is stored:
 * anonymity and client markers, user ID, server and client IP, query parameters, headers, tags and
 * the route. Keys are created once when the class loads, and newInstance rejects a name already in
 * use, so loading fails if another key shares one of these names.
 */
package com.teldelio.beast.hand.websocket.support;

import com.teldelio.beast.hand.websocket.route.Route;

import io.netty.util.AttributeKey;

import java.util.List;

import org.springframework.util.MultiValueMap;

/**
 * Holds only constants; one key serves every channel, while each channel keeps its own value under
 * it.
 */
public class ChannelAttributes {

    /**
     * 是否匿名
     */
    public static final AttributeKey<String> ANONYMITY_KEY = AttributeKey.newInstance("ANONYMITY");

    /**
     * 标记为客户端
     */
    public static final AttributeKey<String> CLIENT_KEY = AttributeKey.newInstance("CLIENT");

    /**
     * 用户ID
     */
    public static final AttributeKey<Integer> USER_ID_KEY = AttributeKey.newInstance("USER_ID");

    /**
     * 服务器IP
     */
    public static final AttributeKey<String> HOST_KEY = AttributeKey.newInstance("HOST");

    /**
     * 用户IP
     */
    public static final AttributeKey<String> CLIENT_IP_KEY = AttributeKey.newInstance("IP");

    /**
     * Query参数
     */
    public static final AttributeKey<MultiValueMap<String, String>> QUERY_PARAMS_KEY = AttributeKey.newInstance("QUERY_PARAMS_KEY");

    /**
     * Headers参数
     */
    public static final AttributeKey<MultiValueMap<String, String>> HEADERS_KEY = AttributeKey.newInstance("HEADERS");

    /**
     * 标签
     */
    public static final AttributeKey<List<String>> TAG_KEY = AttributeKey.newInstance("tag");

    /**
     * 路由
     */
    public static final AttributeKey<Route> ROUTE_KEY = AttributeKey.newInstance("route");
}
