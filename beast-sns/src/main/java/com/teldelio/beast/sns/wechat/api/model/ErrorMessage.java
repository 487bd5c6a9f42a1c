/*
 * Shared status part of WeChat responses, holding errcode and errmsg. GetMenu, GetTicket and
 * WeixinUserList extend it, so each of their replies can be checked with hasError() before its
 * payload is read.
 */
package com.teldelio.beast.sns.wechat.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 微信公共错误码
 */
public class ErrorMessage {
    /**
     * 错误码
     */
    @JsonProperty("errcode")
    private long errCode;
    /**
     * 错误消息
     */
    @JsonProperty("errmsg")
    private String errMsg;

    /**
     * 是否有错误
     *
     * @return 有错误返回true
     */
    public boolean hasError() {
        // Zero means success. A body without errcode leaves the field at its default 0, so such a
        // reply also counts as no error.
        return errCode != 0;
    }

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

    public long getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @JsonProperty("errcode")
    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    @JsonProperty("errmsg")
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
