/*
 * Lombok-generated builder, getters and setters around a single redirect URI field.
 */
package com.teldelio.beast.sns.xunlei.client.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class XLAuthorizeUrlInput {

    private String redirectUri;

}
