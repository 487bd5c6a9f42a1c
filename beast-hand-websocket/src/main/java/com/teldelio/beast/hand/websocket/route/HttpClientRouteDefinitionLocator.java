/*
 * Fetches websocket route definitions from the configuration client and emits them as a Flux of
 * RouteDefinition objects, copying each output's same-named properties across. A thrown exception
 * or an error result becomes an error signal instead of routes.
 */
package com.teldelio.beast.hand.websocket.route;

import com.teldelio.beast.hand.config.client.HandConfigClient;
import com.teldelio.beast.hand.config.client.dto.WSRouteDefinitionOutput;
import com.teldelio.beast.data.message.ErrorException;
import com.teldelio.beast.data.message.ReturnResult;

import java.util.List;

import org.springframework.beans.BeanUtils;

import reactor.core.publisher.Flux;

/**
 * http请求服务
 */
public class HttpClientRouteDefinitionLocator implements RouteDefinitionLocator {
    private HandConfigClient handConfigClient;

    public HttpClientRouteDefinitionLocator(HandConfigClient handConfigClient) {
        this.handConfigClient = handConfigClient;
    }

    @Override
    public Flux<RouteDefinition> getRouteDefinitions() {
        ReturnResult<List<WSRouteDefinitionOutput>> result;
        // The remote call runs as soon as getRouteDefinitions is invoked, not on subscription, and
        // a thrown exception is returned as an error Flux rather than rethrown.
        try {
            result = handConfigClient.listWSRouteDefinitionBy();
        } catch (Exception e) {
            return Flux.error(e);
        }
        if (!result.hasError()) {
            // The Iterable lambda builds a new stream over the data list each time an iterator is
            // requested from it.
            return Flux.fromIterable(() -> result.getData().stream().map(input -> {
                RouteDefinition output = new RouteDefinition();
                BeanUtils.copyProperties(input, output);
                return output;
            }).iterator());
        } else
            return Flux.error(new ErrorException(result.getError()));
    }
}
