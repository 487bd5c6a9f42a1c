/*
 * Feign client for the hand config service. Each GET reply is decoded into a ReturnResult, so
 * callers must check hasError before reading data: pipes come from /api/pipes and route
 * definitions from /api/ws-routes.
 */
package com.teldelio.beast.hand.config.client;

import com.teldelio.beast.data.message.ReturnResult;
import com.teldelio.beast.hand.config.client.dto.PipeDefinitionOutput;
import com.teldelio.beast.hand.config.client.dto.WSRouteDefinitionOutput;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * Client of the hand config server, resolved by the service name "beast-hand-config".
 */
@FeignClient("beast-hand-config")
public interface HandConfigClient {

    @GetMapping("/api/pipes")
    ReturnResult<List<PipeDefinitionOutput>> listPipeBy();

    @GetMapping("/api/ws-routes")
    ReturnResult<List<WSRouteDefinitionOutput>> listWSRouteDefinitionBy();
}
