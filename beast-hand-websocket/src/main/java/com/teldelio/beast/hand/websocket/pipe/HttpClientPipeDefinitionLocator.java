/*
 * Loads pipe definitions from the configuration client and exposes them as a Flux. On success each
 * output DTO is copied, property by property, into a new PipeDefinition. On failure the result's
 * error is wrapped in an ErrorException and emitted as the Flux's error.
 */
package com.teldelio.beast.hand.websocket.pipe;

import com.teldelio.beast.hand.config.client.HandConfigClient;
import com.teldelio.beast.hand.config.client.dto.PipeDefinitionOutput;
import com.teldelio.beast.data.message.ErrorException;
import com.teldelio.beast.data.message.ReturnResult;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;

import reactor.core.publisher.Flux;

public class HttpClientPipeDefinitionLocator implements PipeDefinitionLocator {

    private HandConfigClient handConfigClient;

    public HttpClientPipeDefinitionLocator(HandConfigClient handConfigClient) {
        this.handConfigClient = handConfigClient;
    }

    @Override
    public Flux<PipeDefinition> getPipeDefinitions() {
        // The client call runs when getPipeDefinitions is invoked, not when the returned Flux is
        // subscribed.
        ReturnResult<List<PipeDefinitionOutput>> result = handConfigClient.listPipeBy();
        if (!result.hasError()) {
            return Flux.fromIterable(result.getData().stream().map(input -> {
                PipeDefinition output = new PipeDefinition();
                BeanUtils.copyProperties(input, output);
                return output;
            }).collect(Collectors.toList()));
        }
        return Flux.error(new ErrorException(result.getError()));
    }
}
