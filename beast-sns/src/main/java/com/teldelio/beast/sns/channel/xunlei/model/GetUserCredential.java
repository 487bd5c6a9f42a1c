/*
 * Holds the JSON body of the token response. Jackson maps its snake_case keys, such as
 * access_token, onto camel-case fields through JsonProperty on both the fields and the setters.
 * The error fields come from ErrorMessage, which this class extends.
 */
package com.teldelio.beast.sns.channel.xunlei.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserCredential extends ErrorMessage {

    @JsonProperty("access_token")
    private String accessToken;

    /**
     * This is a primitive long, so it stays 0 when the response has no access_expires key.
     */
    @JsonProperty("access_expires")
    private long accessExpires;

    @JsonProperty("refresh_token")
    private String refreshToken;

    /**
     * This is text, unlike access_expires, so Jackson stores a numeric JSON value here as its
     * string form.
     */
    @JsonProperty("refresh_expires")
    private String refreshExpires;

    /**
     * This stays 0 when the key is absent, so a caller cannot tell a missing result from a zero
     * one.
     */
    @JsonProperty("result")
    private long result;

    @JsonProperty("scope")
    private String scope;

    /**
     * This is a primitive long, so it defaults to 0 if the uid key is missing.
     */
    @JsonProperty("uid")
    private long uid;

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRefreshExpires() {
        return refreshExpires;
    }

    public long getResult() {
        return result;
    }

    public String getScope() {
        return scope;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Each setter repeats its JSON name, so binding goes by key even where the setter name and the
     * key differ.
     */
    @JsonProperty("access_token")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JsonProperty("access_expires")
    public void setAccessExpires(long accessExpires) {
        this.accessExpires = accessExpires;
    }

    @JsonProperty("refresh_token")
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @JsonProperty("refresh_expires")
    public void setRefreshExpires(String refreshExpires) {
        this.refreshExpires = refreshExpires;
    }

    @JsonProperty("result")
    public void setResult(long result) {
        this.result = result;
    }

    @JsonProperty("scope")
    public void setScope(String scope) {
        this.scope = scope;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.uid = uid;
    }

}
