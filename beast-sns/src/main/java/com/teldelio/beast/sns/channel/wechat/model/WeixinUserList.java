/*
 * Response of WechatClient.getUsers: total and count plus data, an OpenidList of user open ids,
 * with the inherited error fields.
 */
package com.teldelio.beast.sns.channel.wechat.model;

import com.teldelio.beast.sns.channel.wechat.model.vo.OpenidList;

public class WeixinUserList extends ErrorMessage {

    private int total;
    private int count;
    private OpenidList data;

    /**
     * Prints only the list fields through the getters; errCode and errMsg do not appear.
     */
    @Override
    public String toString() {
        return "WeixinUserList(" +
                "total=" + getTotal() +
                ", count=" + getCount() +
                ", data=" + getData() +
                ')';
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public OpenidList getData() {
        return data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(OpenidList data) {
        this.data = data;
    }
}
