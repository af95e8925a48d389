/*
 * Holds one menu entry together with its level path, plus the name, code and child flag copied
 * from that menu once at construction. toString renders "menuref:[level:<level>,menu:<menu>]".
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.menu.Menu2;

class MenuItemLink {

    /**
     * 菜单等级。如:1表示根级的第一个菜单，11表示其第一个子菜单，12表示其第二个子菜单
     */
    String level;
    Menu2 menu;
    String menuName;
    String eCode;
    boolean hasChildren;

    MenuItemLink(String level, Menu2 menu) {
        this.level = level;
        this.menu = menu;
        this.menuName = menu.getMenuName();
        this.eCode = menu.getECode();
        this.hasChildren = !menu.isLeaf();
    }

    @Override
	public String toString() {
        String levelStr = level + ",";
        String menuStr = menu + "]";
        return "menuref:[" + "level:" + levelStr + "menu:" + menuStr;
    }
}
