/*
 * Holds a payment order's details for a notification and flattens them into a string map through
 * post(), keyed by field name.
 */
package com.teldelio.beast.payment.control.client.vo;

import com.google.common.collect.Maps;
import com.teldelio.beast.payment.core.NotifyBody;
import com.teldelio.beast.payment.core.PayMethod;
import com.teldelio.beast.payment.core.PaymentOrderStatus;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PaymentOrderNotifyBody implements NotifyBody {

  private String orderNo;

  private String outOrderNo;

  private String tradeNo;

  private PayMethod payMethod;

  private String payMode;

  private String payTradeNo;

  private Instant paidAt;

  private String currency;

  private BigDecimal amount;

  private String payCreateClientIP;

  private PaymentOrderStatus orderStatus;

  /**
   * Builds a new HashMap on each call, so null string fields go in as null values, and null enums
   * go in as the text "null" through String.valueOf.
   */
  public Map<String, String> post() {
    Map<String, String> params = Maps.newHashMap();
    params.put("orderNo", orderNo);
    params.put("outOrderNo", outOrderNo);
    params.put("tradeNo", tradeNo);
    params.put("payMethod", String.valueOf(payMethod));
    params.put("payMode", payMode);
    params.put("payTradeNo", payTradeNo);
    // paidAt is sent only when it is set, as epoch milliseconds, so an Instant one second after
    // the epoch becomes "1000".
    if (paidAt != null) {
      params.put("paidAt", String.valueOf(paidAt.toEpochMilli()));
    }
    params.put("payCreateClientIP", payCreateClientIP);
    params.put("currency", currency);
    // amount must be set, or toString throws a NullPointerException.
    params.put("amount", amount.toString());
    params.put("orderStatus", String.valueOf(orderStatus));
    return params;
  }

}
