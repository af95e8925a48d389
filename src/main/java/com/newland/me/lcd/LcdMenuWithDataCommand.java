/*
 * Flattens a menu tree into one byte array and also carries a caller's mode value and header and
 * trailer byte arrays. The constructor builds the item list and eCode-to-menu map, counts the
 * items and serializes; mode, header and trailer are stored afterwards and do not enter the
 * serialized bytes. Header and trailer are kept by reference, so later changes by the caller show
 * here.
 */
package com.newland.me.lcd;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.menu.DefaultMenu;
import com.newland.mtype.module.common.lcd.menu.Menu2;
import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.conn.BaseChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LcdMenuWithDataCommand extends BaseChannel {

    private int timeoutSeconds;
    private int itemCount;
    private int mode;
    private byte[] bytes;
    private byte[] header;
    private byte[] trailer;
    private List<MenuItemLink> items = new ArrayList<MenuItemLink>();
    private HashMap<String, Menu2> menuMap = new HashMap<String, Menu2>();

    public LcdMenuWithDataCommand(DefaultMenu menu, int mode, byte[] header, byte[] trailer, long timeout, TimeUnit timeUnit) {
        addMenuItems(new MenuItemLink(null, menu));
        // Truncates to whole seconds, e.g. 2500 ms gives 2; values beyond int range wrap in the
        // cast.
        timeoutSeconds = (int) timeUnit.toSeconds(timeout);
        // Must follow addMenuItems, since the count and serialize both read the filled list.
        itemCount = items.size();
        bytes = serialize();
        this.mode = mode;
        this.header = header;
        this.trailer = trailer;
    }

    /**
     * Depth-first, parent before children; the root is skipped. Levels append 1-based positions,
     * e.g. the root's second child is "2" and that child's third child is "23".
     */
    private void addMenuItems(MenuItemLink item) {
        if (item.menu.isRoot() == false) {
            items.add(item);
            // A repeated eCode overwrites the earlier map entry, while both items remain in the
            // list.
            menuMap.put(item.menu.getECode(), item.menu);
        }
        if (item.hasChildren) {
            int i = 1;
            for (Menu2 m : item.menu.getSubMenu()) {
                String level = (item.level == null ? "" : item.level) + i;
                addMenuItems(new MenuItemLink(level, m));
                i++;
            }
        }
    }

    /**
     * Each record is the level padded right to 4 ('0'), e.g. "12" becomes "1200", then a child
     * flag, the name length, the GBK name and the eCode padded left to 5.
     */
    private byte[] serialize() {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            for (MenuItemLink item : items) {
                out.write(ByteUtils.str2bcd(ByteUtils.padright(item.level, 4, '0'), true));
                out.write(item.hasChildren ? 1 : 0);
                byte[] bs = null;
                try {
                    bs = item.menuName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
                // Counts GBK bytes, not characters, so ten two-byte Chinese characters is the
                // maximum.
                if (bs.length > 20) {
                    throw new DeviceRTException(-105, "conotent length should be below to 20!" + bs.length);
                }
                out.write(ByteUtils.intToBCD(bs.length, 4, true));
                out.write(bs);
                // Checked before padding, so an eCode of six or more characters throws.
                if (item.eCode.length() > 5) {
                    throw new DeviceRTException(-105, "eCode length be below to 5!" + item.eCode.length());
                }
                // Unlike the name, the eCode is encoded with the platform default charset.
                out.write(ByteUtils.padleft(item.eCode, 5, '0').getBytes());
            }
            return out.toByteArray();
        } catch (DeviceRTException e) {
            throw e;
        } catch (Exception e) {
            // Other exceptions, such as an IOException from write, become the generic -105
            // failure.
            throw new DeviceRTException(-105, "failed to serialze menu!", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public Map<String, Menu2> getMenuMap() {
        // Shallow copy: the map can be changed freely by callers, but the Menu2 values are shared.
        return (Map<String, Menu2>) menuMap.clone();
    }

}
