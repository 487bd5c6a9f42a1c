/*
 * Request to create a TRADE_REFUND notification, carrying a refund body beside the shared fields.
 */
package com.teldelio.beast.payment.control.client.dto;

import com.teldelio.beast.payment.control.client.vo.TradeRefundNotifyBody;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class TradeRefundNotifyCreateInput extends NotifyCreateInput {

    private TradeRefundNotifyBody body;

}
