/*
 * Error fields shared by Wechat responses: errcode and errmsg map onto errCode and errMsg, and
 * other response types extend this class to inherit them.
 */
package com.teldelio.beast.sns.channel.wechat.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErrorMessage {

    @JsonProperty(value = "errcode")
    private long errCode;

    @JsonProperty(value = "errmsg")
    private String errMsg;

    /**
     * Any non-zero code counts as an error. A response without errcode leaves the field at 0 and
     * is treated as success.
     */
    public boolean hasError() {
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
    @JsonProperty(value = "errcode")
    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }
    @JsonProperty(value = "errmsg")
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
