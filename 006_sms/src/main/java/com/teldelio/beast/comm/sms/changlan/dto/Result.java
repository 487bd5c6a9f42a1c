package com.teldelio.beast.comm.sms.changlan.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * 创蓝短信发送结果; code "0" is success.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result {

    private String code;

    private String msgId;

    private String time;

    private String errorMsg;

    public boolean hasError() {
        return !"0".equals(code);
    }
}
