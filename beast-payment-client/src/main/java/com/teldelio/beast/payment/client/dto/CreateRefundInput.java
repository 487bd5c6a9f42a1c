/*
 * Carries only outRefundNo for a refund request; no constraint is declared, so null passes.
 */
package com.teldelio.beast.payment.client.dto;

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
public class CreateRefundInput {

    private String outRefundNo;

}
