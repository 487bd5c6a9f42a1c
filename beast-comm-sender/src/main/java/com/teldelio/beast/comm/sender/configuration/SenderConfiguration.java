/*
 * Spring configuration that registers three SMS client factories and three channel sender
 * factories as beans. The client factory beans are marked ConditionalOnMissingBean, so an
 * application that defines its own bean of the same type keeps it, and the default here is
 * skipped. The channel sender factories have no such condition and are always registered, each
 * exposing its ChannelType through type().
 */
package com.teldelio.beast.comm.sender.configuration;

import com.teldelio.beast.comm.sender.channel.AliYunChannelSenderFactory;
import com.teldelio.beast.comm.sender.channel.ChuangLanChannelSenderFactory;
import com.teldelio.beast.comm.sender.channel.MaiXunChannelSenderFactory;
import com.teldelio.beast.comm.sms.aliyun.AliYunClientFactory;
import com.teldelio.beast.comm.sms.changlan.ChuangLanClientFactory;
import com.teldelio.beast.comm.sms.maixun.MaiXunClientFactory;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * sender 配置
 */
@Configuration
public class SenderConfiguration {

    /**
     * This default is created only when the context has no AliYunClientFactory bean yet; the next
     * two client factories follow the same rule.
     */
    @ConditionalOnMissingBean
    @Bean
    public AliYunClientFactory aliYunClientFactory() {
        return new AliYunClientFactory();
    }

    @ConditionalOnMissingBean
    @Bean
    public MaiXunClientFactory maiXunClientFactory() {
        return new MaiXunClientFactory();
    }

    @ConditionalOnMissingBean
    @Bean
    public ChuangLanClientFactory chuangLanClientFactory() {
        return new ChuangLanClientFactory();
    }


    @Bean
    public AliYunChannelSenderFactory aliYunChannelSenderFactory() {
        return new AliYunChannelSenderFactory();
    }

    @Bean
    public MaiXunChannelSenderFactory maiXunChannelSenderFactory() {
        return new MaiXunChannelSenderFactory();
    }

    @Bean
    public ChuangLanChannelSenderFactory chuanglanChannelSenderFactory() {
        return new ChuangLanChannelSenderFactory();
    }
}
