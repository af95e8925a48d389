/*
 * Factory for a root menu; the private constructor forces use of newInstance.
 */
package com.newland.mtype.module.common.lcd.menu;

public class DefaultMenu extends AbstractMenu {
    private DefaultMenu() {
    }

    public static DefaultMenu newInstance() {
        return new DefaultMenu();
    }
}
