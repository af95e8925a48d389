/*
 * Builds menu trees: each node stores a code, a display name, leaf and root flags, and an ordered
 * list of child Menu2 nodes. The no-argument constructor makes a root and the three-argument one
 * makes a child node. Only non-leaf nodes accept child edits. Equality rests on the code alone,
 * and removeSubMenu(Menu2) relies on it through the list's own remove.
 */
package com.newland.mtype.module.common.lcd.menu;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMenu implements Menu2 {

    /**
     * Children in display order; getSubMenu hands out a shallow copy, so callers cannot change
     * this list but do share the child objects.
     */
    private ArrayList<Menu2> subMenus = new ArrayList<Menu2>();

    private boolean leaf;
    private boolean root;
    private String eCode;
    private String menuName;

    /**
     * Root node: not a leaf, with null code and name.
     */
    public AbstractMenu() {
        this.leaf = false;
        this.root = true;
    }

    public AbstractMenu(String eCode, String menuName, boolean leaf) {
        this.eCode = eCode;
        this.menuName = menuName;
        this.leaf = leaf;
        this.root = false;
    }

    @Override
    public void addSubMenu(Menu2 subMenu) {
        // Leaf nodes reject every child edit with UnsupportedOperationException; the same check
        // guards insert and both removes.
        if (leaf) {
            throw new UnsupportedOperationException("leaf-menu should not support this method!");
        }
        subMenus.add(subMenu);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AbstractMenu)) {
            return false;
        } else {
            // Two AbstractMenu instances are equal when their codes match, with both null counting
            // as a match; name, flags and children are ignored.
            String otherECode = ((AbstractMenu) obj).eCode;
            if (eCode == null ? otherECode == null : eCode.equals(otherECode)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public String getECode() {
        return eCode;
    }

    @Override
    public String getMenuName() {
        return menuName;
    }

    @Override
    public List<Menu2> getSubMenu() {
        return (List<Menu2>) subMenus.clone();
    }

    @Override
    public void insertSubMenu(int index, Menu2 subMenu) {
        if (leaf) {
            throw new UnsupportedOperationException("leaf-menu should not support this method!");
        }
        subMenus.add(index, subMenu);
    }

    @Override
    public boolean isLeaf() {
        return leaf;
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    @Override
    public Menu2 removeSubMenu(int index) {
        if (leaf) {
            throw new UnsupportedOperationException("leaf-menu should not support this method!");
        }
        return subMenus.remove(index);
    }

    @Override
    public boolean removeSubMenu(Menu2 subMenu) {
        if (leaf) {
            throw new UnsupportedOperationException("leaf-menu should not support this method!");
        }
        // When subMenu is an AbstractMenu, the first child with the same code is removed even if
        // it is a different object; returns false if none matched.
        return subMenus.remove(subMenu);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        String name = menuName + ",";
        String eCode = this.eCode + ",";
        String root = this.root + ",";
        String leaf = this.leaf + ",";
        s.append("menu[name:").append(name).append("eCode:").append(eCode).append("isRoot:").append(root).append("isLeaf:").append(leaf);
        return s.toString();
    }
}
