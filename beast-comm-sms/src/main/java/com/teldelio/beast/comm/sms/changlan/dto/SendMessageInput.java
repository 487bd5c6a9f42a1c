/*
 * Send request fields: the account and password for the call, the target phone and the full
 * message text.
 */
package com.teldelio.beast.comm.sms.changlan.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * 创蓝短信发送请求
 */
@Getter
@Setter
public class SendMessageInput {

    private String account;

    private String password;

    private String phone;

    private String msg;
}
