/*
 * Response of WechatClient.getMenu: the inherited error fields plus a menu object whose button
 * list is read from the nested "menu" key.
 */
package com.teldelio.beast.sns.channel.wechat.model;

import com.teldelio.beast.sns.channel.wechat.model.vo.WXMenuButton;

import java.util.List;

public class GetMenu extends ErrorMessage {

    private Menu menu;

    /**
     * Only the menu is printed; errCode and errMsg are left out, so log hasError() separately when
     * tracing a failed call.
     */
    @Override
    public String toString() {
        return "GetMenu{" +
                "menu=" + menu +
                '}';
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Static nested, so Jackson can build it without a GetMenu instance.
     */
    public static class Menu {

        private List<WXMenuButton> button;

        @Override
        public String toString() {
            return "Menu{" +
                    "button=" + button +
                    '}';
        }

        public List<WXMenuButton> getButton() {
            return button;
        }

        public void setButton(List<WXMenuButton> button) {
            this.button = button;
        }

    }
}
