/*
 * Defines the shared fields of a request to create a notification and tells Jackson which concrete
 * subclass to build from the JSON "type" value.
 */
package com.teldelio.beast.payment.control.client.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.teldelio.beast.payment.core.NotifyType;

import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
    @JsonSubTypes.Type(value = TradeNotifyCreateInput.class, name = "TRADE"),
    @JsonSubTypes.Type(value = TradeRefundNotifyCreateInput.class, name = "TRADE_REFUND"),
    @JsonSubTypes.Type(value = PaymentOrderNotifyCreateInput.class, name = "ORDER")
})
public abstract class NotifyCreateInput {

  @NotBlank
  private String appId;

  @NotNull
  private NotifyType type;

  @NotBlank
  private String outId;

  private String target;

  private Map<String, String> metadata;

}
