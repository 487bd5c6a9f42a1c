/*
 * Carries the fields for creating a payment order, with Bean Validation constraints that report
 * the PAYMENT_ERR_PARAMETER_BAD message key and take effect only where the object is validated.
 */
package com.teldelio.beast.payment.client.dto;

import java.math.BigDecimal;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreatePaymentOrderInput {

    @NotBlank(message = "PAYMENT_ERR_PARAMETER_BAD")
    private String outOrderNo;

    @NotBlank(message = "PAYMENT_ERR_PARAMETER_BAD")
    private String subject;

    private Map<String, String> metadata;

    private String body;

    private Map<String, String> extra;

    private String currency;

    /**
     * Only presence is checked, so zero or negative amounts pass these annotations.
     */
    @NotNull(message = "PAYMENT_ERR_PARAMETER_BAD")
    private BigDecimal amount;

}
