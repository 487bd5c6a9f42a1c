/*
 * Request body for WeiXinClient.createMenu, holding only the top-level buttons, written under the
 * JSON key button.
 */
package com.teldelio.beast.sns.wechat.api.model;

import com.teldelio.beast.sns.wechat.api.model.vo.WXMenuButton;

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
