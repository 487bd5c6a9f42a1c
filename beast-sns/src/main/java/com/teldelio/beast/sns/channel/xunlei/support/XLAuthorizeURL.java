/*
 * Builds the authorization URL the user is sent to. builder() returns a new mutable instance, the
 * chained setters record each value, and build() appends them as query parameters to the fixed
 * platform address. Only redirect_uri is URL-encoded; every other value is appended as given.
 */
package com.teldelio.beast.sns.channel.xunlei.support;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class XLAuthorizeURL {

    private static String TARGET = "https://open-api-auth.xunlei.com/platform";

    private String clientId;
    private GrantType grantType;
    private String wap;
    private String redirectUri;
    private String state;

    public enum GrantType {

        CODE("code");

        /**
         * This is the text written as the grant_type query value.
         */
        private String value;

        GrantType(String value) {
            this.value = value;
        }

    }

    public static XLAuthorizeURL builder() {
        return new XLAuthorizeURL();
    }

    public XLAuthorizeURL clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public XLAuthorizeURL grantType(GrantType grantType) {
        this.grantType = grantType;
        return this;
    }

    public XLAuthorizeURL redirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    public XLAuthorizeURL wap(String wap) {
        this.wap = wap;
        return this;
    }

    public XLAuthorizeURL state(String state) {
        this.state = state;
        return this;
    }

    public String build() {
        StringBuilder url = new StringBuilder();
        url.append(TARGET);
        url.append("?");
        url.append("client_id=").append(clientId);
        // URLEncoder throws NullPointerException on a null redirectUri, so redirectUri must be set
        // before build.
        url.append("&redirect_uri=").append(URLEncoder.encode(redirectUri, StandardCharsets.UTF_8));
        // Falls back to CODE when grantType was never set.
        url.append("&grant_type=").append(Objects.requireNonNullElse(grantType, GrantType.CODE).value);
        // wap is optional and is left out entirely while null.
        if (wap != null) {
            url.append("&wap=").append(wap);
        }
        // state is always appended; if it is null, the literal text null is appended.
        url.append("&state=").append(state);
        return url.toString();
    }

}
