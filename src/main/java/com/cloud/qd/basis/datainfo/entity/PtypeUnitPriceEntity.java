/*
 * Holds one price row for a material and unit: a price type with its name, the price, a discount,
 * and the most recent selling and stock-in prices with their discount ratios. getProperty,
 * setProperty and getPropertyAbsInfo share an 11-entry index map sized by getPropertyCount;
 * discount is outside it and moves only through its accessors. setPrice and getPrice pass the
 * price through NumberUtil.getDecimalFormat, while loading by index stores the parsed number
 * without that step.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.NumberUtil;

import java.io.Serializable;

public class PtypeUnitPriceEntity extends AbsValueBean implements Serializable {
    private String pTypeId;

    private String unitID;

    private double price;

    private String prTypeId = "";

    /**
     * Defaults to 1 and is not in the property map, so loading by index leaves it at 1.
     */
    private double discount = 1;

    private String upDateDt = "";

    private String prName = "";

    private String modifiedOn = "";

    private double priceSellRecently; // 最近销售价格

    /**
     * Both recent discount ratios default to 1 when they are never loaded.
     */
    private double discountSellRecently = 1; // 最近销售价格优惠比例

    private double priceInputRecently;// 最近入库价格

    private double discountInputRecently = 1; // 最近入库价格优惠比例

    public double getDiscount() {
        return discount;
    }

    public double getDiscount_Input_Recently() {
        return discountInputRecently;
    }

    public double getDiscount_Sell_Recently() {
        return discountSellRecently;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getPRName() {
        return prName;
    }

    public String getPRTypeId() {
        return prTypeId;
    }

    public String getPTypeId() {
        return pTypeId;
    }

    /**
     * Writes the formatted value back into price before returning it, so a price loaded through
     * setProperty index 3 is read by getProperty unformatted until getPrice is first called.
     */
    public double getPrice() {
        this.price = NumberUtil.getDecimalFormat(price);// 格式化价格的小数位
        return this.price;
    }

    public double getPrice_Input_Recently() {
        return priceInputRecently;
    }

    public double getPrice_Sell_Recently() {
        return priceSellRecently;
    }

    /**
     * Doubles come back boxed as Double; index 3 returns the stored field directly, not through
     * getPrice. Unknown indexes return null.
     */
    @Override
    public Object getProperty(int index) {
        Object value = null;

        switch (index) {
            case 0:
                value = pTypeId;
                break;
            case 1:
                value = unitID;
                break;
            case 2:
                value = prTypeId;
                break;
            case 3:
                value = price;
                break;
            case 4:
                value = upDateDt;
                break;
            case 5:
                value = prName;
                break;
            case 6:
                value = modifiedOn;
                break;
            case 7:
                value = priceSellRecently;
                break;
            case 8:
                value = discountSellRecently;
                break;
            case 9:
                value = priceInputRecently;
                break;
            case 10:
                value = discountInputRecently;
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * Names differ in case from the fields and from one another, such as "Price_Sell_Recently"
     * against "discount_Sell_Recently", so lookups by name must use these exact strings. Unknown
     * indexes leave info unchanged.
     */
    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "PTypeId";
                break;
            case 1:
                info.name = "UnitID";
                break;
            case 2:
                info.name = "PRTypeId";
                break;
            case 3:
                info.name = "Price";
                break;
            case 4:
                info.name = "UpDateDt";
                break;
            case 5:
                info.name = "PRName";
                break;
            case 6:
                info.name = "ModifiedOn";
                break;
            case 7:
                info.name = "Price_Sell_Recently";
                break;
            case 8:
                info.name = "discount_Sell_Recently";
                break;
            case 9:
                info.name = "Price_Input_Recently";
                break;
            case 10:
                info.name = "discount_Input_Recently";
                break;
            default:
                break;
        }
    }

    /**
     * Must match the 11 cases, indexes 0 to 10, handled by the index methods.
     */
    @Override
    public int getPropertyCount() {
        return 11;
    }

    public String getUnitID() {
        return unitID;
    }

    public String getUpDateDt() {
        return upDateDt;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscount_Input_Recently(double discount_Input_Recently) {
        this.discountInputRecently = discount_Input_Recently;
    }

    public void setDiscount_Sell_Recently(double discount_Sell_Recently) {
        this.discountSellRecently = discount_Sell_Recently;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setPRName(String name) {
        prName = name;
    }

    public void setPRTypeId(String prTypeId) {
        this.prTypeId = prTypeId;
    }

    public void setPTypeId(String typeId) {
        pTypeId = typeId;
    }

    /**
     * Stores the formatted value, so a later getPrice applies the same formatting to an already
     * formatted number.
     */
    public void setPrice(double price) {
        this.price = NumberUtil.getDecimalFormat(price);
    }

    public void setPrice_Input_Recently(double price_Input_Recently) {
        this.priceInputRecently = price_Input_Recently;
    }

    public void setPrice_Sell_Recently(double price_Sell_Recently) {
        this.priceSellRecently = price_Sell_Recently;
    }

    @Override
    public void setProperty(int index, Object value) {

        // Numeric cases parse value + "" with Double.valueOf, so null gives "null" and throws
        // NumberFormatException; string cases cast to String. Unknown indexes are ignored.
        switch (index) {
            case 0:
                pTypeId = (String) value;
                break;
            case 1:
                unitID = (String) value;
                break;
            case 2:
                prTypeId = (String) value;
                break;
            case 3:
                // Stored without NumberUtil formatting, unlike setPrice; the formatting is applied
                // only when getPrice is called.
                price = Double.valueOf(value + "");
                break;
            case 4:
                upDateDt = (String) value;
                break;
            case 5:
                prName = (String) value;
                break;
            case 6:
                modifiedOn = (String) value;
                break;
            case 7:
                priceSellRecently = Double.valueOf(value + "");
                break;
            case 8:
                discountSellRecently = Double.valueOf(value + "");
                break;
            case 9:
                priceInputRecently = Double.valueOf(value + "");
                break;
            case 10:
                discountInputRecently = Double.valueOf(value + "");
                break;
            default:
                break;
        }
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public void setUpDateDt(String upDateDt) {
        this.upDateDt = upDateDt;
    }
}
