/*
 * Runs once per completed websocket handshake: it rejects connections without a client id, finds
 * the first route whose predicate accepts the exchange, stores that route on the channel, and runs
 * the global filters together with the route's filters as one ordered chain. Filters are invoked
 * through an index-based chain in which each filter receives a chain positioned at the next index,
 * so a filter that does not call it ends the chain. Any error signal closes the channel.
 */
package com.teldelio.beast.hand.websocket.server.handler;

import com.google.common.base.Strings;
import com.teldelio.beast.hand.websocket.filter.GatewayFilter;
import com.teldelio.beast.hand.websocket.filter.GatewayFilterChain;
import com.teldelio.beast.hand.websocket.filter.GlobalFilter;
import com.teldelio.beast.hand.websocket.route.Route;
import com.teldelio.beast.hand.websocket.route.RouteLocator;
import com.teldelio.beast.hand.websocket.server.DefaultWSConnectionExchange;
import com.teldelio.beast.hand.websocket.server.WSConnectionExchange;
import com.teldelio.beast.hand.websocket.support.ChannelAttributes;

import io.netty.channel.Channel;
import io.netty.util.Attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;

import reactor.core.publisher.Mono;

/**
 * 路由过滤处理
 */
public class FilteringHandler {
    private static final Logger log = LoggerFactory.getLogger(FilteringHandler.class);
    private final RouteLocator routeLocator;
    private final List<GatewayFilter> globalFilters;

    public FilteringHandler(RouteLocator routeLocator, List<GlobalFilter> globalFilters) {
        this.routeLocator = routeLocator;
        // Global filters are wrapped once here so they can share one list type with route filters.
        this.globalFilters = globalFilters.stream().map(GatewayFilterAdapter::new).collect(Collectors.toList());
    }

    public Mono<Void> handle(Channel channel) {
        DefaultWSConnectionExchange exchange = new DefaultWSConnectionExchange(channel);
        String clientId = exchange.clientId();
        // The client id comes from the channel attribute set during the handshake; without it the
        // connection is closed before any route lookup.
        if (Strings.isNullOrEmpty(clientId)) {
            channel.close();
            log.warn("channel id: {} connect required clientId", channel.id());
            return Mono.empty();
        }
        return lookupRoute(exchange).flatMap(route -> {
            // Stores the matched route on the channel so later handlers can read it.
            Attribute<Route> attribute = exchange.getChannel().attr(ChannelAttributes.ROUTE_KEY);
            attribute.set(route);
            return Mono.just(route);
        }).flatMap(route -> {
            List<GatewayFilter> combined = new ArrayList<>(globalFilters);
            combined.addAll(route.getFilters());
            // The list sort is stable, so filters with equal order keep insertion order, global
            // filters before route filters.
            AnnotationAwareOrderComparator.sort(combined);
            return new DefaultGatewayFilterChain(combined).filter(exchange);
        }).switchIfEmpty(
                Mono.empty().then(Mono.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (log.isTraceEnabled()) {
                            log.trace("No Route match for [Exchange {} {}]", exchange.getHost(), exchange.getClientIP());
                        }
                    }
                }))
        ).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any error, including one from the route source, closes the connection; the error
                // is still passed downstream.
                channel.close();
            }
        });
    }

    /**
     * Immutable chain position: each call to filter runs the filter at index and hands it a new
     * chain at index + 1. With three filters, indices 0, 1 and 2 run in turn and the chain at
     * index 3 completes empty.
     */
    private static class DefaultGatewayFilterChain implements GatewayFilterChain {
        private final int index;
        private final List<GatewayFilter> filters;

        private DefaultGatewayFilterChain(List<GatewayFilter> filters) {
            this.index = 0;
            this.filters = filters;
        }

        private DefaultGatewayFilterChain(DefaultGatewayFilterChain parent) {
            this.filters = parent.filters;
            this.index = parent.index + 1;
        }

        public Mono<Void> filter(WSConnectionExchange exchange) {
            // Deferring makes the index check and the filter call happen at subscription rather
            // than when filter is called.
            return Mono.defer(() -> {
                if (this.index < this.filters.size()) {
                    GatewayFilter filter = this.filters.get(this.index);
                    DefaultGatewayFilterChain chain = new DefaultGatewayFilterChain(this);
                    return filter.filter(exchange, chain);
                } else {
                    return Mono.empty();
                }
            });
        }
    }

    private static class GatewayFilterAdapter implements GatewayFilter {
        private final GlobalFilter delegate;

        private GatewayFilterAdapter(GlobalFilter delegate) {
            this.delegate = delegate;
        }

        public Mono<Void> filter(WSConnectionExchange exchange, GatewayFilterChain chain) {
            return this.delegate.filter(exchange, chain);
        }

    }

    public interface AsyncPredicate<T> extends Function<T, Publisher<Boolean>> {
    }

    /**
     * The predicate is evaluated when the returned function is applied, not when the Mono is
     * subscribed.
     */
    public static AsyncPredicate<WSConnectionExchange> toAsyncPredicate(Predicate<WSConnectionExchange> predicate) {
        return (t) -> Mono.just(predicate.test(t));
    }

    protected Mono<Route> lookupRoute(WSConnectionExchange exchange) {
        // concatMap keeps emission order and filterWhen tests routes one at a time, so next takes
        // the first match and cancels the rest; with no match the Mono completes empty.
        return routeLocator.getRoutes().concatMap(Mono::just)
                .filterWhen(r -> toAsyncPredicate(r.getPredicate()).apply(exchange))
                .next().map(route -> {
                    validateRoute(route, exchange);
                    return route;
                });
    }

    protected void validateRoute(Route route, WSConnectionExchange exchange) {

    }

}
