/*
 * Request body sent by PaymentTradeClient.create; required fields carry Bean Validation
 * constraints reporting PAYMENT_ERR_PARAMETER_BAD, which apply only where the object is validated.
 */
package com.teldelio.beast.payment.client.dto;

import com.google.common.collect.Maps;
import com.teldelio.beast.payment.PayMethod;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.boot.convert.DurationFormat;
import org.springframework.boot.convert.DurationStyle;
import org.springframework.lang.Nullable;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateTradeInput {

    @NotBlank(message = "PAYMENT_ERR_PARAMETER_BAD")
    private String outTradeNo;

    @NotBlank(message = "PAYMENT_ERR_PARAMETER_BAD")
    private String subject;

    private String body;

    @Nullable
    private String channelId;

    @NotNull(message = "PAYMENT_ERR_PARAMETER_BAD")
    private PayMethod payMethod;

    private String payMode;

    private String currency;

    @NotNull(message = "PAYMENT_ERR_PARAMETER_BAD")
    private BigDecimal amount;

    private Map<String, String> extra = Maps.newHashMap();

    /**
     * In Spring Boot's simple style, text such as 90s or 5m converts to a Duration.
     */
    @DurationFormat(DurationStyle.SIMPLE)
    private Duration timeout;

    @Nullable
    private String notifyTarget;

    /**
     * NotNull rather than NotBlank, so an empty string passes.
     */
    @NotNull(message = "PAYMENT_ERR_PARAMETER_BAD")
    private String createUserIp;

}
