/*
 * Flattens a DefaultMenu tree into a depth-first list of non-root entries. Each entry is tagged
 * with a digit-string level path, and the whole list is encoded into one byte array at
 * construction. The constructor walks the tree through collectNodes, which fills both the ordered
 * node list and a code-to-menu map. It then converts the timeout to seconds, records the item
 * count and finally calls serialize, which needs the list to be complete. copyMenus hands out a
 * shallow copy of the map, so callers can look menus up by code without changing the cache's own
 * map.
 */
package com.newland.me.lcd;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.menu.DefaultMenu;
import com.newland.mtype.module.common.lcd.menu.Menu2;
import com.newland.mtype.util.StringUtils;
import com.newland.mtypex.conn.BaseChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MenuCache extends BaseChannel {

    /**
     * Entries in pre-order, so a parent always comes before its children; the root is left out,
     * and serialize writes records in this order.
     */
    private List<MenuItemNode> nodes = new ArrayList<MenuItemNode>();

    /**
     * Keyed by each menu's code; a later menu with the same code replaces the earlier entry in the
     * map, while the list keeps both.
     */
    private HashMap<String, Menu2> menuByCode = new HashMap<String, Menu2>();

    /**
     * 菜单列表的超时时间(单位:s)
     */
    private int timeoutSeconds;

    /**
     * 菜单总数
     */
    private int itemCount;

    /**
     * 序列化后的菜单
     */
    private byte[] serialized;

    public MenuCache(DefaultMenu menu, long timeoutTime, TimeUnit timeUnit) {
        // The root gets a null level, so its children's levels start from the empty string instead
        // of the text "null".
        MenuItemNode rootNode = new MenuItemNode(null, menu);
        collectNodes(rootNode);
        // toSeconds truncates before the int cast; for example 1500 ms becomes 1.
        this.timeoutSeconds = (int) timeUnit.toSeconds(timeoutTime);
        this.itemCount = nodes.size();
        // Must run after collectNodes, because serialize reads the filled node list.
        this.serialized = serialize();
    }

    private void collectNodes(MenuItemNode node) {
        // The root itself is never recorded; only its descendants go into the list and the map.
        if (!node.menu.isRoot()) {
            nodes.add(node);
            menuByCode.put(node.menu.getECode(), node.menu);
        }
        if (node.hasChildren) {
            int subMenuIndex = 1;// 子菜单索引从1开始
            for (Menu2 subMenu : node.menu.getSubMenu()) {
                // A level is the parent's level followed by this child's 1-based position: the
                // root's second child gets "2", and that child's third child gets "23".
                MenuItemNode subMenuNode = new MenuItemNode((node.level == null ? "" : node.level) + subMenuIndex, subMenu);
                subMenuIndex++;
                collectNodes(subMenuNode);
            }
        }
    }

    /**
     * Each record is the level right-padded with '0' to 4 digits and packed as BCD, then one byte
     * that is 1 if the entry has children, then the GBK name length through intToBCD, then the
     * name bytes, then the code left-padded to 5 characters; for level "12" the padded text is
     * "1200".
     */
    private byte[] serialize() {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            for (MenuItemNode node : nodes) {
                // 菜单层级
                baos.write(StringUtils.str2bcd(StringUtils.padright(node.level, 4, '0'), true));
                // 是否有下级菜单
                baos.write(node.hasChildren ? 1 : 0);
                //菜单名称
                byte[] menuNameBytes;
                try {
                    menuNameBytes = node.menuName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
                // A name over 20 GBK bytes aborts the whole serialization; a Chinese character
                // usually takes 2 GBK bytes, so 10 such characters is the limit.
                if(menuNameBytes.length>20){
                    throw new DeviceRTException(-105, "conotent length should be below to 20!"+menuNameBytes.length);
                }

                baos.write(StringUtils.intToBCD(menuNameBytes.length, 4, true));
                baos.write(menuNameBytes);

                // Codes longer than 5 characters are rejected; a code "42" is written as "00042".
                if (node.eCode.length() > 5) {
                    throw new DeviceRTException(-105, "eCode length be below to 5!"+node.eCode.length());
                }
                baos.write(StringUtils.padleft(node.eCode, 5, '0').getBytes());
            }
            return baos.toByteArray();
        } catch (DeviceRTException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceRTException(-105, "failed to serialze menu!", e);
        } finally {
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }


    /**
     * The map is new, but the Menu2 values are the same objects the cache holds.
     */
    public Map<String,Menu2> copyMenus() {
        return (Map<String, Menu2>) menuByCode.clone();
    }
}
