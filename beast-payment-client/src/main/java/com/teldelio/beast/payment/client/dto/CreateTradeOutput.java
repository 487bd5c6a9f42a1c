/*
 * Response payload of PaymentTradeClient.create, holding the trade number, channel details and
 * call map, with a toString built by Guava's MoreObjects.
 */
package com.teldelio.beast.payment.client.dto;

import com.google.common.base.MoreObjects;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateTradeOutput {

    private String tradeNo;

    private String channelType;

    private String channelPayMode;

    private Map<String, String> call;

    @Override
    public String toString() {
        // Prints for example CreateTradeOutput{tradeNo=T1, channelType=null, channelPayMode=null,
        // call=null}, keeping null fields.
        return MoreObjects.toStringHelper(this)
                .add("tradeNo", tradeNo)
                .add("channelType", channelType)
                .add("channelPayMode", channelPayMode)
                .add("call", call)
                .toString();
    }
}
