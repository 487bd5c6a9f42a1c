/*
 * Declares a Spring Cloud OpenFeign client for the service named beast-payment-trade, whose
 * generated proxy sends create as an HTTP POST with the input as the request body.
 */
package com.teldelio.beast.payment.client;

import com.teldelio.beast.payment.client.dto.CreateTradeInput;
import com.teldelio.beast.payment.client.dto.CreateTradeOutput;

import com.teldelio.beast.data.message.ReturnResult;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Service
@FeignClient(value = "beast-payment-trade")
public interface PaymentTradeClient {

    /**
     * appId fills the path segment, and the response is read into ReturnResult<CreateTradeOutput>.
     */
    @PostMapping("/api/apps/{appId}/trades")
    ReturnResult<CreateTradeOutput> create(
            @PathVariable("appId") String appId,
            @RequestBody CreateTradeInput input
    );

}
