/*
 * Sends one SMS through a JSON HTTP gateway: a Feign proxy built once in the constructor posts a
 * SendMessageInput holding the stored credentials, number and text, and an error Result becomes a
 * CallException.
 */
package com.teldelio.beast.comm.sms.changlan;

import com.teldelio.beast.comm.sms.CallException;
import com.teldelio.beast.comm.sms.changlan.dto.Result;
import com.teldelio.beast.comm.sms.changlan.dto.SendMessageInput;

import feign.Feign;
import feign.RequestInterceptor;
import feign.RequestTemplate;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;

public class ChuangLanClient {

    private String account;
    private String password;

    private ChuangLanHttpClient httpClient;

    /**
     * Delegates with a fixed default gateway base address.
     */
    public ChuangLanClient(String account, String password) {
        this(account, password, "https://smssh1.253.com/");
    }

    public ChuangLanClient(String account, String password, String address) {
        this.account = account;
        this.password = password;
        // Jackson writes the request body as JSON and reads the reply into a Result.
        this.httpClient = Feign.builder().requestInterceptor(new RequestInterceptor() {
            @Override
            public void apply(RequestTemplate template) {
                template.url();
            }
        }).encoder(new JacksonEncoder()).decoder(new JacksonDecoder()).target(ChuangLanHttpClient.class, address);

    }

    /**
     * Returns only when the reply reports no error; otherwise the service's code and message go
     * into the thrown CallException.
     */
    public void send(String mobile, String content) throws CallException {
        SendMessageInput sendMessageInput = new SendMessageInput();
        sendMessageInput.setAccount(this.account);
        sendMessageInput.setPassword(this.password);
        sendMessageInput.setPhone(mobile);
        sendMessageInput.setMsg(content);
        Result result = httpClient.send(sendMessageInput);
        if (result.hasError()) {
            throw new CallException(result.getCode(), result.getErrorMsg());
        }
    }

}
