/*
 * Response of WechatClient.getTicket: the ticket string and expires_in, plus the inherited error
 * fields to check before using the ticket.
 */
package com.teldelio.beast.sns.channel.wechat.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetTicket extends ErrorMessage {

    @JsonProperty(value = "ticket")
    private String ticket;

    /**
     * Stays 0 when expires_in is absent, for example in an error response.
     */
    @JsonProperty(value = "expires_in")
    private long expiresIn;

    public String getTicket() {
        return ticket;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    @JsonProperty(value = "ticket")
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @JsonProperty(value = "expires_in")
    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

}
