/*
 * Finds the pipe stored under a given key.
 */
package com.teldelio.beast.hand.websocket.pipe;

import reactor.core.publisher.Mono;

// 推送通道定位
public interface PipeLocator {

    Mono<Pipe> getPipeByKey(String key);

}
