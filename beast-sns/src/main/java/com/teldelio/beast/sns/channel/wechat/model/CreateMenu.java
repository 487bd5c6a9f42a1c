/*
 * Request body for WechatClient.createMenu; its only property, button, is written as a JSON array
 * of top-level menu buttons.
 */
package com.teldelio.beast.sns.channel.wechat.model;

import com.teldelio.beast.sns.channel.wechat.model.vo.WXMenuButton;

import java.util.List;

public class CreateMenu {

    private List<WXMenuButton> button;

    public List<WXMenuButton> getButton() {
        return button;
    }

    public void setButton(List<WXMenuButton> button) {
        this.button = button;
    }

}
