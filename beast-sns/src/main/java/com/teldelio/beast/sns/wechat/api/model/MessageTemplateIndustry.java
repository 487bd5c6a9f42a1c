/*
 * Body for WeiXinClient.setIndustry, carrying two industry ids. Jackson writes them under
 * industry_id1 and industry_id2, names taken from the getters.
 */
package com.teldelio.beast.sns.wechat.api.model;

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
