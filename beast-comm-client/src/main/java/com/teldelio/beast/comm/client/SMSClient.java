/*
 * Declares a Feign client that calls the service registered as beast-comm-server to send SMS
 * messages.
 */
package com.teldelio.beast.comm.client;

import com.teldelio.beast.data.message.ReturnResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient("beast-comm-server")
public interface SMSClient {

    /**
     * Posts the input as a JSON body to /api/sms/send; the wildcard result type gives callers no
     * typed payload.
     */
    @PostMapping(value = "/api/sms/send", consumes = MediaType.APPLICATION_JSON_VALUE)
    ReturnResult<?> send(@RequestBody MessageSendInput input);

}
