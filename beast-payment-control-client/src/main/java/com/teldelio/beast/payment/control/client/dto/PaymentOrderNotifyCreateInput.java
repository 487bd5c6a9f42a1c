/*
 * Request to create an ORDER notification, carrying a payment-order body beside the shared fields.
 */
package com.teldelio.beast.payment.control.client.dto;

import com.teldelio.beast.payment.control.client.vo.PaymentOrderNotifyBody;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PaymentOrderNotifyCreateInput extends NotifyCreateInput {

    private PaymentOrderNotifyBody body;

}
