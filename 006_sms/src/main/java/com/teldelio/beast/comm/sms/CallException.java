package com.teldelio.beast.comm.sms;

/**
 * 服务商接口调用失败, with the provider's error code and message.
 */
public class CallException extends Exception {

    private final String code;

    public CallException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
