/*
 * Builds the gateway's beans and chains them into one path: the WebSocket protocol handler hands
 * frames to a FilteringHandler, which looks up routes through a RouteLocator and applies the
 * injected GlobalFilter beans. Route definitions come from HandConfigClient, pass through a
 * composite locator and are turned into routes by RouteDefinitionRouteLocator. Pipe definitions
 * take a parallel path, where PipeDefinitionPipeLocator pairs them with the injected PipeFactory
 * beans, and SubscribeRoutingFilter receives a PipeLocator. Spring works out the construction
 * order from the parameter types.
 */
package com.teldelio.beast.hand.websocket.configuration;

import com.teldelio.beast.hand.config.client.HandConfigClient;
import com.teldelio.beast.hand.websocket.filter.GlobalFilter;
import com.teldelio.beast.hand.websocket.filter.SubscribeRoutingFilter;
import com.teldelio.beast.hand.websocket.pipe.HttpClientPipeDefinitionLocator;
import com.teldelio.beast.hand.websocket.pipe.PipeDefinitionLocator;
import com.teldelio.beast.hand.websocket.pipe.PipeDefinitionPipeLocator;
import com.teldelio.beast.hand.websocket.pipe.PipeLocator;
import com.teldelio.beast.hand.websocket.pipe.factory.PipeFactory;
import com.teldelio.beast.hand.websocket.pipe.factory.RedisPipeFactory;
import com.teldelio.beast.hand.websocket.pipe.factory.RocketMQPipeFactory;
import com.teldelio.beast.hand.websocket.route.CompositeRouteDefinitionLocator;
import com.teldelio.beast.hand.websocket.route.HttpClientRouteDefinitionLocator;
import com.teldelio.beast.hand.websocket.route.RouteDefinitionLocator;
import com.teldelio.beast.hand.websocket.route.RouteDefinitionRouteLocator;
import com.teldelio.beast.hand.websocket.route.RouteLocator;
import com.teldelio.beast.hand.websocket.server.Server;
import com.teldelio.beast.hand.websocket.server.handler.FilteringHandler;
import com.teldelio.beast.hand.websocket.server.handler.WSGatewayProtocolHandler;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

import reactor.core.publisher.Flux;

/**
 * Wires the gateway. Routes and pipe definitions come from HandConfigClient, filters from every
 * GlobalFilter bean, and pipes from every PipeFactory bean.
 */
@Configuration
public class GatewayConfiguration {

    /**
     * The placeholder has no default, so startup fails if server.port is not set.
     */
    @Bean
    public Server server(@Value("${server.port}") Integer port) {
        return new Server(port);
    }

    @Bean
    public FilteringHandler filteringHandler(RouteLocator routeLocator, List<GlobalFilter> globalFilters) {
        return new FilteringHandler(routeLocator, globalFilters);
    }

    @Bean
    public WSGatewayProtocolHandler wsGatewayProtocolHandler(FilteringHandler handler) {
        return new WSGatewayProtocolHandler(handler);
    }

    @Bean
    public RedisPipeFactory redisPipeFactory() {
        return new RedisPipeFactory();
    }

    @Bean
    public RocketMQPipeFactory rocketMQPipeFactory() {
        return new RocketMQPipeFactory();
    }

    /**
     * This is the only PipeDefinitionLocator declared in this class, so it is the one
     * pipeDefinitionPipeLocator receives.
     */
    @Bean
    public PipeDefinitionLocator httpClientPipeDefinitionLocator(HandConfigClient handConfigClient) {
        return new HttpClientPipeDefinitionLocator(handConfigClient);
    }

    /**
     * The list holds every PipeFactory bean in the context, not just the Redis and RocketMQ
     * factories declared above.
     */
    @Bean
    public PipeDefinitionPipeLocator pipeDefinitionPipeLocator(PipeDefinitionLocator pipeDefinitionLocator, List<PipeFactory> pipeFactories) {
        return new PipeDefinitionPipeLocator(pipeDefinitionLocator, pipeFactories);
    }


    @Bean
    public SubscribeRoutingFilter routingFilter(PipeLocator pipeLocator){
        return new SubscribeRoutingFilter(pipeLocator);
    }

    @Bean
    public RouteDefinitionLocator httpClientRouteDefinitionLocator(HandConfigClient handConfigClient) {
        return new HttpClientRouteDefinitionLocator(handConfigClient);
    }

    /**
     * Two RouteDefinitionLocator beans exist here, so Primary makes this composite the one chosen
     * where a single locator is injected, as in routeLocator. The List parameter still collects
     * the HTTP-backed locator.
     */
    @Primary
    @Bean
    public RouteDefinitionLocator routeDefinitionLocator(List<RouteDefinitionLocator> routeDefinitionLocators) {
        // Flux.fromIterable only wraps the list, and the locators inside are reached when the flux
        // is subscribed.
        return new CompositeRouteDefinitionLocator(Flux.fromIterable(routeDefinitionLocators));
    }

    @Bean
    public RouteLocator routeLocator(RouteDefinitionLocator routeDefinitionLocator) {
        return new RouteDefinitionRouteLocator(routeDefinitionLocator);
    }

}
