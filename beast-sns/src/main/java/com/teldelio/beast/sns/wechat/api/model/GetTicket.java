/*
 * Result of WeiXinClient.getTicket: the JS ticket and its expires_in value, next to the inherited
 * error fields.
 */
package com.teldelio.beast.sns.wechat.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * js凭证
 */
public class GetTicket extends ErrorMessage {
    /** js凭证 */
    @JsonProperty("ticket")
    private String ticket;
    /** 时间 */
    @JsonProperty("expires_in")
    private long expiresIn;

    public String getTicket() {
        return ticket;
    }

    /**
     * On an error reply without these keys, ticket stays null and expiresIn stays 0.
     */
    public long getExpiresIn() {
        return expiresIn;
    }

    @JsonProperty("ticket")
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @JsonProperty("expires_in")
    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
