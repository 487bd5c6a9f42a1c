/*
 * Holds the input for creating a payment order; bean validation reports PAYMENT_ERR_PARAMETER_BAD
 * when outOrderNo or subject is blank or amount is null.
 */
package com.teldelio.beast.payment.client.dto;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok adds accessors, a builder and both constructors; the constraints apply only when a
 * validator checks the object, and body and currency may be null.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CreateOrderInput {

    /**
     * 外部订单编号
     */
    @NotBlank(message = "PAYMENT_ERR_PARAMETER_BAD")
    private String outOrderNo;

    /**
     * 订单标题
     */
    @NotBlank(message = "PAYMENT_ERR_PARAMETER_BAD")
    private String subject;

    /**
     * 订单详情
     */
    private String body;

    /**
     * 货币单位
     */
    private String currency;


    /**
     * 订单金额
     */
    @NotNull(message = "PAYMENT_ERR_PARAMETER_BAD")
    private BigDecimal amount;


}
