/*
 * Request body for WechatClient.setIndustry. The underscore field and accessor names make the JSON
 * keys industry_id1 and industry_id2, and an unset id is sent as 0.
 */
package com.teldelio.beast.sns.channel.wechat.model;

/**
 * 模板消息行业
 */
public class MessageTemplateIndustry {

    private int industry_id1;

    private int industry_id2;

    public int getIndustry_id1() {
        return industry_id1;
    }

    public int getIndustry_id2() {
        return industry_id2;
    }

    public void setIndustry_id1(int industry_id1) {
        this.industry_id1 = industry_id1;
    }

    public void setIndustry_id2(int industry_id2) {
        this.industry_id2 = industry_id2;
    }

}
