/*
 * Keeps the switches for which columns of a goods detail line are shown, such as code, name,
 * price, unit, count and discount, each as an int, with 1 and 0 being the values the defaults use.
 * The AbsValueBean methods read and write 18 indexed flags, and setProperty copies each new value
 * into map so that map and fields stay in step. map lets a caller look a flag up by key, while
 * setMapValue edits map alone. The config array is a separate list that neither the constructor
 * nor setProperty touches.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 商品明细显示配置实体
 *
 */
public class GoodsDetailConfigEntity extends AbsValueBean implements Serializable {

    /**
     * Eighteen defaults that differ from the field defaults at positions 9, 11 and 17, where they
     * hold 1 and the fields hold 0. getConfig hands out this same array, so a caller writing into
     * it changes the entity.
     */
    private int[] config = {1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 0, 1, 0, 1, 0, 0, 0, 1};

    private int number = 1; // 商品编号

    private int fullname = 1; // 商品名称

    private int price = 1; // 商品价格

    private int unit = 1; // 单位

    private int style = 1; // 款式

    private int count = 1; // 数量

    private int remark = 0; // 备注

    private int discount = 0; // 折扣率

    private int discountPrice = 0; // 折扣价

    private int serialNum = 0; // 序列号

    private int discountMoney = 0; // 折扣金额

    private int defaultUnit = 0; // 默认单位

    private int barcode = 0; // 条形码

    private int isAsPresent = 1; // 是否赠品

    private int merge = 0;

    private int batchNum = 0; // 批号

    private int datetimeProduce = 0; // 生产日期

    private int reserved = 0; // 未使用

    private int floatUnit = 0; // 商品子单位

    /**
     * Keyed by property index, except that index 17 (floatUnit) lives under key 18, so there is no
     * key 17. The constructor fills keys 0 to 16 and 18 with the same values as the field
     * defaults.
     */
    private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    /**
     * The puts run in a mixed order, but each key is written once, so the result equals putting
     * the keys in order. For example, key 13 gets 1 to match isAsPresent, and key 18 gets 0 to
     * match floatUnit.
     */
    public GoodsDetailConfigEntity() {
        super();
        map.put(0, 1);
        map.put(1, 1);
        map.put(2, 1);
        map.put(4, 1);
        map.put(5, 1);
        map.put(3, 1);
        map.put(6, 0);
        map.put(7, 0);
        map.put(9, 0);
        map.put(8, 0);
        map.put(10, 0);
        map.put(11, 0);
        map.put(12, 0);
        map.put(13, 1);
        map.put(14, 0);
        map.put(15, 0);
        map.put(16, 0);
        map.put(18, 0);
    }

    public int[] getConfig() {
        return config;
    }

    public HashMap<Integer, Integer> getMap() {
        return map;
    }

    /**
     * Returns the flag for the index as an Integer. Index 3 is count and 4 is unit, which is not
     * the order the fields are declared in. Any index outside 0 to 17 returns null.
     */
    @Override
    public Object getProperty(int index) {
        Object obj = null;
        switch (index) {
            case 0:
                obj = number;
                break;
            case 1:
                obj = fullname;
                break;
            case 2:
                obj = price;
                break;
            case 3:
                obj = count;
                break;
            case 4:
                obj = unit;
                break;
            case 5:
                obj = style;
                break;
            case 6:
                obj = remark;
                break;
            case 7:
                obj = discount;
                break;
            case 8:
                obj = discountPrice;
                break;
            case 9:
                obj = serialNum;
                break;
            case 10:
                obj = discountMoney;
                break;
            case 11:
                obj = defaultUnit;
                break;
            case 12:
                obj = barcode;
                break;
            case 13:
                obj = isAsPresent;
                break;
            case 14:
                obj = merge;
                break;
            case 15:
                obj = batchNum;
                break;
            case 16:
                obj = datetimeProduce;
                break;
            case 17:
                obj = floatUnit;
                break;
        }
        return obj;
    }

    /**
     * Keys use a mix of cases and an underscore, such as discountprice, isAsPresent and
     * datetime_produce, and each must stay paired with the same index in getProperty and
     * setProperty.
     */
    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info){
        switch (index) {
            case 0:
                info.name = "number";
                break;
            case 1:
                info.name = "fullname";
                break;
            case 2:
                info.name = "price";
                break;
            case 3:
                info.name = "count";
                break;
            case 4:
                info.name = "unit";
                break;
            case 5:
                info.name = "style";
                break;
            case 6:
                info.name = "remark";
                break;
            case 7:
                info.name = "discount";
                break;
            case 8:
                info.name = "discountprice";
                break;
            case 9:
                info.name = "serialnum";
                break;
            case 10:
                info.name = "discountmoney";
                break;
            case 11:
                info.name = "defaultunit";
                break;
            case 12:
                info.name = "barcode";
                break;
            case 13:
                info.name = "isAsPresent";
                break;
            case 14:
                info.name = "merge";
                break;
            case 15:
                info.name = "batchNum";
                break;
            case 16:
                info.name = "datetime_produce";
                break;
            case 17:
                info.name = "floatunit";
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 18;
    }

    public void setConfig(int[] config) {
        this.config = config;
    }

    public void setMap(HashMap<Integer, Integer> map) {
        this.map = map;
    }

    /**
     * Changes only keys already in map, so with the default map setMapValue(17, 1) does nothing,
     * while setMapValue(18, 1) replaces floatUnit's entry. The matching field is not changed, so
     * getProperty still returns the old flag. A null map is skipped rather than throwing.
     */
    public void setMapValue(int key, int value) {
        if (map != null
                && map.containsKey(key)) {
            map.remove(key);
            map.put(key, value);

        }
    }

    /**
     * Parses obj.toString() as an int for every index, so "1" works, null throws
     * NullPointerException and "1.0" throws NumberFormatException. Both the field and its map
     * entry are updated, and an index outside 0 to 17 changes nothing. If setMap has set map to
     * null, this throws NullPointerException after the field is assigned.
     */
    @Override
    public void setProperty(int index, Object obj) {
        switch (index) {
            case 0:
                number = Integer.parseInt(obj.toString());
                map.put(0, number);
                break;
            case 1:
                fullname = Integer.parseInt(obj.toString());
                map.put(1, fullname);
                break;
            case 2:
                price = Integer.parseInt(obj.toString());
                map.put(2, price);
                break;
            case 3:
                count = Integer.parseInt(obj.toString());
                map.put(3, count);
                break;
            case 4:
                unit = Integer.parseInt(obj.toString());
                map.put(4, unit);
                break;
            case 5:
                style = Integer.parseInt(obj.toString());
                map.put(5, style);
                break;
            case 6:
                remark = Integer.parseInt(obj.toString());
                map.put(6, remark);
                break;
            case 7:
                discount = Integer.parseInt(obj.toString());
                map.put(7, discount);
                break;
            case 8:
                discountPrice = Integer.parseInt(obj.toString());
                map.put(8, discountPrice);
                break;
            case 9:
                serialNum = Integer.parseInt(obj.toString());
                map.put(9, serialNum);
                break;
            case 10:
                discountMoney = Integer.parseInt(obj.toString());
                map.put(10, discountMoney);
                break;
            case 11:
                defaultUnit = Integer.parseInt(obj.toString());
                map.put(11, defaultUnit);
                break;
            case 12:
                barcode = Integer.parseInt(obj.toString());
                map.put(12, barcode);
                break;
            case 13:
                isAsPresent = Integer.parseInt(obj.toString());
                map.put(13, isAsPresent);
                break;
            case 14:
                merge = Integer.parseInt(obj.toString());
                map.put(14, merge);
                break;
            case 15:
                batchNum = Integer.parseInt(obj.toString());
                map.put(15, batchNum);
                break;
            case 16:
                datetimeProduce = Integer.parseInt(obj.toString());
                map.put(16, datetimeProduce);
                break;
            case 17:
                floatUnit = Integer.parseInt(obj.toString());
                // Written to key 18, so it replaces the constructor's entry for floatUnit rather
                // than adding a key 17.
                map.put(18, floatUnit);
                break;
        }

    }
}
