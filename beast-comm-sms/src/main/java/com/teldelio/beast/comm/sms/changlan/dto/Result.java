/*
 * Reply of a send call; hasError treats a null code as a failure too, since only the exact string
 * "0" passes.
 */
package com.teldelio.beast.comm.sms.changlan.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * 创蓝短信发送结果, code 为 "0" 时成功
 */
@Getter
@Setter
public class Result {

    private String code;

    private String msgId;

    private String time;

    private String errorMsg;

    public boolean hasError() {
        return !"0".equals(code);
    }
}
