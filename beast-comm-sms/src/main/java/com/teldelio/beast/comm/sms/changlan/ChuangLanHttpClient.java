/*
 * Feign contract for the SMS gateway: send posts the input as a JSON body and decodes the reply
 * into a Result.
 */
package com.teldelio.beast.comm.sms.changlan;

import com.teldelio.beast.comm.sms.changlan.dto.Result;
import com.teldelio.beast.comm.sms.changlan.dto.SendMessageInput;

import feign.Headers;
import feign.RequestLine;

public interface ChuangLanHttpClient {

    @RequestLine("POST /msg/v1/send/json")
    @Headers("Content-Type: application/json")
    Result send(SendMessageInput send);

}
