/*
 * Declares a Spring Cloud OpenFeign HTTP client that callers use to create trades on the service
 * registered as beast-payment-server, with each call returning that service's reply wrapped in
 * ReturnResult.
 */
package com.teldelio.beast.payment.client;

import com.teldelio.beast.data.message.ReturnResult;
import com.teldelio.beast.payment.client.dto.CreateTradeInput;
import com.teldelio.beast.payment.client.dto.CreateTradeOutput;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers receive a generated proxy rather than a written class; create substitutes appId into the
 * URL path and sends the serialized input as the POST body.
 */
@Service
@FeignClient(value = "beast-payment-server")
public interface PaymentClient {

    /**
     * 创建交易
     */
    @PostMapping("/api/apps/{appId}/trades")
    ReturnResult<CreateTradeOutput> create(
            @PathVariable("appId") String appId,
            @RequestBody CreateTradeInput createTradeInput);
}
