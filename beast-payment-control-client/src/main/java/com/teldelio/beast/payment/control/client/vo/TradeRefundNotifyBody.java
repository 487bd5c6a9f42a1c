/*
 * Holds a refund's details for a notification behind Lombok getters and setters.
 */
package com.teldelio.beast.payment.control.client.vo;

import com.google.common.collect.Maps;
import com.teldelio.beast.payment.core.NotifyBody;
import com.teldelio.beast.payment.core.RefundStatus;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class TradeRefundNotifyBody implements NotifyBody {

  private String tradeNo;

  private String outTradeNo;
  
  private String refundNo;

  private String outRefundNo;

  private String channelType;

  private String currency;

  private BigDecimal amount;
  
  private RefundStatus refundStatus;

  private Instant refundedAt;

  @Override
  public Map<String, String> post() {
    return Maps.newHashMap();
  }


}
