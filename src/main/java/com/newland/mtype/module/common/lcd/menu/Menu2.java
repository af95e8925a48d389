/*
 * Contract for a menu tree node: code, name, editable ordered children, and root and leaf flags.
 */
package com.newland.mtype.module.common.lcd.menu;

import java.util.List;

public interface Menu2 {


    String getECode();

    String getMenuName();

    List<Menu2> getSubMenu();

    void addSubMenu(Menu2 subMenu);

    void insertSubMenu(int index, Menu2 subMenu);

    Menu2 removeSubMenu(int index);

    boolean removeSubMenu(Menu2 subMenu);

    boolean isRoot();

    boolean isLeaf();

}
