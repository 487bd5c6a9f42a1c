/*
 * Response of WeiXinClient.getMenu, which adds the active menu to the inherited errcode and
 * errmsg. The nested Menu holds the same list of WXMenuButton that CreateMenu sends.
 */
package com.teldelio.beast.sns.wechat.api.model;

import com.teldelio.beast.sns.wechat.api.model.vo.WXMenuButton;

import java.util.List;

/**
 * 获取当前定义的菜单
 */
public class GetMenu extends ErrorMessage {
    /** 当前启用的菜单定义信息 */
    private Menu menu;

    /**
     * Prints only the menu. The parent's errCode and errMsg are left out, so log their getters as
     * well when reporting a failure.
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
     * 菜单定义信息
     */
    public static class Menu {
        /** 菜单按钮 */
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
