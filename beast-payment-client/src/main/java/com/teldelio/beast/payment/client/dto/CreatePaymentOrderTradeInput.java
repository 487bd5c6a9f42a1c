/*
 * Holds the payment method, mode, optional channel, extra map and client IP for creating a trade
 * on a payment order; no field declares a validation constraint.
 */
package com.teldelio.beast.payment.client.dto;

import com.teldelio.beast.payment.PayMethod;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.lang.Nullable;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreatePaymentOrderTradeInput {

    private PayMethod payMethod;

    private String payMode;

    @Nullable
    private String channelId;

    private Map<String, String> extra;

    private String createUserIp;

}
