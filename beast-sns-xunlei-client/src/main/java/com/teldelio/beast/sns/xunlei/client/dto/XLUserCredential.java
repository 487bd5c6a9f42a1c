/*
 * Payload of getUserCredential, with a user id and access token.
 */
package com.teldelio.beast.sns.xunlei.client.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class XLUserCredential {
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long xlUserId;
    private String accessToken;
}
