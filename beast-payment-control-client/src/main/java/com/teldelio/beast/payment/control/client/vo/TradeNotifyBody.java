/*
 * Holds a trade's details for a notification and flattens them into a string map through post(),
 * keyed by field name.
 */
package com.teldelio.beast.payment.control.client.vo;

import com.google.common.collect.Maps;
import com.teldelio.beast.payment.core.NotifyBody;
import com.teldelio.beast.payment.core.PayMethod;
import com.teldelio.beast.payment.core.TradeStatus;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class TradeNotifyBody implements NotifyBody {

  private String tradeNo;

  private String outTradeNo;

  private PayMethod payMethod;

  private String payMode;

  private String channelId;

  private String channelType;

  private String channelTradeNo;

  private String currency;

  private BigDecimal amount;

  private TradeStatus tradeStatus;

  private String createUserIp;

  private Instant paidAt;


  /**
   * Builds a new HashMap on each call, so string fields that are null go in as null values.
   */
  public Map<String, String> post() {
    Map<String, String> params = Maps.newHashMap();
    params.put("tradeNo", tradeNo);
    params.put("outTradeNo", outTradeNo);
    // name() needs payMethod to be set, or it throws a NullPointerException, and the same holds
    // for amount and tradeStatus below.
    params.put("payMethod", payMethod.name());
    params.put("payMode", payMode);
    params.put("channelId", channelId);
    params.put("channelType", channelType);
    params.put("channelTradeNo", channelTradeNo);
    params.put("currency", currency);
    params.put("amount", amount.toString());
    params.put("tradeStatus", tradeStatus.name());
    params.put("createUserIp", createUserIp);
    // paidAt is added only when it is set, as epoch milliseconds, so an Instant 2.5 seconds after
    // the epoch gives "2500".
    if (paidAt != null) {
      params.put("paidAt", String.valueOf(paidAt.toEpochMilli()));
    }
    return params;
  }

}
