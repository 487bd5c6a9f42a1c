package com.teldelio.beast.payment.control.client;

import com.teldelio.beast.payment.control.client.dto.NotifyCreateInput;
import com.teldelio.beast.payment.core.App;
import com.teldelio.beast.payment.core.ChannelDefinition;

import org.beast.data.message.ReturnResult;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 支付控制客户端
 */
@Service
@FeignClient("beast-payment-control")
public interface PaymentControlClient {

    /**
     * 获取应用实体
     * @param appId 应用编号
     * @return 应用实体
     */
    @GetMapping("/api/apps/{appId}")
    ReturnResult<App> getAppById(@PathVariable(value = "appId") String appId);

    /**
     * 获取通道定义
     * @param channelId 通道编号
     * @return 通道定义
     */
    @GetMapping("/api/channels/{channelId}")
    ReturnResult<ChannelDefinition> getChannelById(@PathVariable(value = "channelId") String channelId);

    /**
     * 提交通知
     * @param input  提交内容
     * @return 是否提交成功
     */
    @PostMapping("/api/notifies")
    ReturnResult<?> postNotify(@RequestBody  NotifyCreateInput input);
}
