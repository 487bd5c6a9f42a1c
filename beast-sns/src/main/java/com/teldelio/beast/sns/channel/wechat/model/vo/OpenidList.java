/*
 * Holds the data part of WeixinUserList: the openid list and the next_openid value, bound by bean
 * property names.
 */
package com.teldelio.beast.sns.channel.wechat.model.vo;

import java.util.List;

public class OpenidList {

    private List<String> openid;

    /**
     * The getter and setter keep the underscore, so the bean property is next_openid and matches
     * the JSON key as it stands.
     */
    private String next_openid;

    public List<String> getOpenid() {
        return openid;
    }

    public String getNext_openid() {
        return next_openid;
    }

    public void setOpenid(List<String> openid) {
        this.openid = openid;
    }

    public void setNext_openid(String next_openid) {
        this.next_openid = next_openid;
    }

    @Override
    public String toString() {
        return "OpenidList(" +
                "openid=" + getOpenid() +
                ", next_openid=" + getNext_openid() +
                ')';
    }
}
