/*
 * Holds the outcome of checking one serial-numbered item: a numeric state code with its text
 * label, the serial, and the incoming partner, outgoing partner, goods and warehouse, each as id,
 * code and name. It exposes these through typed accessors and a 15-slot AbsValueBean index
 * protocol. stateDes is mostly derived from state: setState maps codes to labels, setProperty(0)
 * goes through setState, and reading index 14 recomputes the label for part of the codes. Because
 * stateDes can also be set directly, the order of writes and reads decides which label is seen.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class ConfirmResultEntity extends AbsValueBean implements
        Serializable {

    /**
     * Codes 95 to 104, 136, 144 and 145 have labels in setState. Other codes leave stateDes as it
     * was.
     */
    private int state;
    private String stateDes = "";
    private String serial = "";
    private int inPartnerId;
    private String inPartnerCode = "";
    private String inPartnerName = "";
    private int outPartnerId;
    private String outPartnerCode = "";
    private String outPartnerName = "";
    private int goodsId;
    private String goodsCode = "";
    private String goodsName = "";
    private int warehouseId;
    private String warehouseCode = "";
    private String warehouseName = "";

    public String getGoodsCode() {
        return goodsCode;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getInPartnerCode() {
        return inPartnerCode;
    }

    public int getInPartnerId() {
        return inPartnerId;
    }

    public String getInPartnerName() {
        return inPartnerName;
    }

    public String getOutPartnerCode() {
        return outPartnerCode;
    }

    public int getOutPartnerId() {
        return outPartnerId;
    }

    public String getOutPartnerName() {
        return outPartnerName;
    }

    /**
     * Every index except 14 is a plain read of a field, boxed for the int slots. An index outside
     * 0..14 returns null.
     */
    public Object getProperty(int index) {
        Object result = null;
        switch (index) {
            case 0:
                result = state;
                break;
            case 1:
                result = serial;
                break;
            case 2:
                result = inPartnerId;
                break;
            case 3:
                result = inPartnerCode;
                break;
            case 4:
                result = inPartnerName;
                break;
            case 5:
                result = outPartnerId;
                break;
            case 6:
                result = outPartnerCode;
                break;
            case 7:
                result = outPartnerName;
                break;
            case 8:
                result = goodsId;
                break;
            case 9:
                result = goodsCode;
                break;
            case 10:
                result = goodsName;
                break;
            case 11:
                result = warehouseId;
                break;
            case 12:
                result = warehouseCode;
                break;
            case 13:
                result = warehouseName;
                break;
            case 14:
                // Recomputes the label for codes 95 to 104 only. For any other code, stateDes is
                // left as setState or setProperty(14) last stored it. For example, state 136
                // returns its setState label, and a state with no label returns "" on a fresh
                // instance. With state 97, text written by setProperty(14) is replaced by the 97
                // label when it is read.
                switch (state) {
                    case 95:
                        stateDes = "库存中";
                        break;
                    case 96:
                        stateDes = "已退货";
                        break;
                    case 97:
                        stateDes = "已销售";
                        break;
                    case 98:
                        stateDes = "已外部配送出库";
                        break;
                    case 99:
                        stateDes = "已报损";
                        break;
                    case 100:
                        stateDes = "已其他业务出库";
                        break;
                    case 101:
                        stateDes = "已赠送";
                        break;
                    case 102:
                        stateDes = "已拆装";
                        break;
                    case 103:
                        stateDes = "已赠送出库";
                        break;
                    case 104:
                        stateDes = "已其他出库";
                        break;
                    default:
                        break;
                }
                result = stateDes;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * These names match the Java field names, and index 14 maps to stateDes. An unknown index
     * leaves info.name unchanged.
     */
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "state";
                break;
            case 1:
                info.name = "serial";
                break;
            case 2:
                info.name = "inPartnerId";
                break;
            case 3:
                info.name = "inPartnerCode";
                break;
            case 4:
                info.name = "inPartnerName";
                break;
            case 5:
                info.name = "outPartnerId";
                break;
            case 6:
                info.name = "outPartnerCode";
                break;
            case 7:
                info.name = "outPartnerName";
                break;
            case 8:
                info.name = "goodsId";
                break;
            case 9:
                info.name = "goodsCode";
                break;
            case 10:
                info.name = "goodsName";
                break;
            case 11:
                info.name = "warehouseId";
                break;
            case 12:
                info.name = "warehouseCode";
                break;
            case 13:
                info.name = "warehouseName";
                break;
            case 14:
                info.name = "stateDes";
                break;
            default:
                break;
        }
    }

    /**
     * Must stay one more than the highest case (14) in each index switch.
     */
    public int getPropertyCount() {
        return 15;
    }

    public String getSerial() {
        return serial;
    }

    public int getState() {
        return state;
    }

    public String getStateDes() {
        return stateDes;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setInPartnerCode(String inPartnerCode) {
        this.inPartnerCode = inPartnerCode;
    }

    public void setInPartnerId(int inPartnerId) {
        this.inPartnerId = inPartnerId;
    }

    public void setInPartnerName(String inPartnerName) {
        this.inPartnerName = inPartnerName;
    }

    public void setOutPartnerCode(String outPartnerCode) {
        this.outPartnerCode = outPartnerCode;
    }

    public void setOutPartnerId(int outPartnerId) {
        this.outPartnerId = outPartnerId;
    }

    public void setOutPartnerName(String outPartnerName) {
        this.outPartnerName = outPartnerName;
    }

    /**
     * String slots are cast, so they need a String or null. Integer slots parse value + "", so an
     * Integer 5 and the text "5" give 5, while null or non-integer text throws
     * NumberFormatException. An index outside 0..14 is ignored.
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // Going through setState refreshes stateDes as well. If index 14 is written after
                // index 0, the supplied text replaces the mapped label in the field.
                setState(Integer.valueOf(value + "").intValue());
                break;
            case 1:
                this.serial = (String) value;
                break;
            case 2:
                this.inPartnerId = Integer.valueOf(value + "").intValue();
                break;
            case 3:
                this.inPartnerCode = (String) value;
                break;
            case 4:
                this.inPartnerName = (String) value;
                break;
            case 5:
                this.outPartnerId = Integer.valueOf(value + "").intValue();
                break;
            case 6:
                this.outPartnerCode = (String) value;
                break;
            case 7:
                this.outPartnerName = (String) value;
                break;
            case 8:
                this.goodsId = Integer.valueOf(value + "").intValue();
                break;
            case 9:
                this.goodsCode = (String) value;
                break;
            case 10:
                this.goodsName = (String) value;
                break;
            case 11:
                this.warehouseId = Integer.valueOf(value + "").intValue();
                break;
            case 12:
                this.warehouseCode = (String) value;
                break;
            case 13:
                this.warehouseName = (String) value;
                break;
            case 14:
                // Stored without any check against state. A later getProperty(14) still overwrites
                // it when state is between 95 and 104.
                this.stateDes = (String) value;
                break;
            default:
                break;
        }
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Assigns the code, then sets the label for the 13 listed codes. An unlisted code does not
     * clear stateDes. For example, moving from 97 to 50 keeps the label of 97.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 95:
                stateDes = "库存中";
                break;
            case 96:
                stateDes = "已退货";
                break;
            case 97:
                stateDes = "已销售";
                break;
            case 98:
                stateDes = "已外部配送出库";
                break;
            case 99:
                stateDes = "已报损";
                break;
            case 100:
                stateDes = "已其他业务出库";
                break;
            case 101:
                stateDes = "已赠送";
                break;
            case 102:
                stateDes = "已拆装";
                break;
            case 103:
                stateDes = "已赠送出库";
                break;
            case 104:
                stateDes = "已其他出库";
                break;
            case 136:
                stateDes = "已外部配送入库退货";
                break;
            case 144:
                stateDes = "已委托出库";
                break;
            case 145:
                stateDes = "已受托退货";
                break;
            default:
                break;
        }
    }

    /**
     * Written as given, without any check against state. setState and getProperty(14) can replace
     * it later.
     */
    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
