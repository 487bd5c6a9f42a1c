/*
 * Request to create a TRADE notification, carrying a trade body beside the shared fields.
 */
package com.teldelio.beast.payment.control.client.dto;

import com.teldelio.beast.payment.control.client.vo.TradeNotifyBody;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class TradeNotifyCreateInput extends NotifyCreateInput {

    private TradeNotifyBody body;

}
