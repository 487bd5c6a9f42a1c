/*
 * Checked exception that keeps the provider's error code beside the message, read back through
 * getCode as the sender test does for 103.
 */
package com.teldelio.beast.comm.sms;

/**
 * 服务商接口调用失败, 带服务商的错误码与错误消息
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
