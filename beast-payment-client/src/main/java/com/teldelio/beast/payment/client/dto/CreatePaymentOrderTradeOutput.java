/*
 * Holds the trade number, channel type, channel pay mode and call map returned for an order trade.
 */
package com.teldelio.beast.payment.client.dto;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreatePaymentOrderTradeOutput {

    private String tradeNo;

    private String channelType;

    private String channelPayMode;

    private Map<String, String> call;

}
