/*
 * Holds one material-category record and exposes 25 of its fields through an index-based property
 * map that AbsValueBean callers use to read, write and name columns. getProperty, setProperty and
 * getPropertyAbsInfo must agree on each index from 0 to 24, and getPropertyCount returns that
 * size, so adding or moving a field means changing all four together. setProperty converts
 * incoming values from text, while the typed setters store values directly; two of those setters
 * also clean the text they receive. Working fields such as ktypeid, qtyTemp, floayQtyTemp and the
 * serials list sit outside the index map and travel only through their accessors.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

/**
 * 功能描述：存类基本信息的值对象类
 */
public class PtypeEntity extends AbsValueBean implements Serializable {
    private String ptypeId;

    // 物类上级ID
    private String parId;
    // 物类等级，0为一级，1为二级，以此类推
    private short leveal;
    // 本级点数
    private int psonnum;
    // 子级点数
    private int soncount;
    // 自定义码
    private String pusercode;
    // 物类全称
    private String pfullname;
    // 物类名称
    private String pname;
    // 是否删除
    private boolean deleted;
    // 物类名拼音
    private String pnamepy;
    // 是否已停用
    private int isStop = 0;
    // 标签号
    private String serialNum = "";
    // 条形码
    private String barcode = "";
    // 上次购进货价
    private double lastBuyPrice = 0;

    /**
     * updatetag and type sit at indexes 13 and 16 of the property map and start as 0 and an empty
     * string until a value is loaded.
     */
    private int updatetag = 0;
    private String type = "";
    // 物料规格
    private String standard;
    // 浮动进销比例
    private double floatunit = 0;
    // 物类单位
    private String punitname;
    /**
     * Not part of the property map, so setProperty never fills it; it starts empty and changes
     * only through setKtypeid.
     */
    private String ktypeid = "";
    // 修改时间
    private String modifiedOn;
    // 物类的库存数量
    private double pStockcount = -1;
    // 临时的选中物料数量(入库或出库的)
    private double qtyTemp = 1;// 临时参数,不保存到库

    // 临时的选中物料浮动的数量
    private double floayQtyTemp = 0;
    // 在本地改变过的库存数量
    private double qtyChangedInLocal = 0; // 临时参数,不保存到库

    // [整进零出]管理类型
    private int manageType = 85;

    /**
     * Index 17 of the property map; it starts as an empty string rather than null, so reads before
     * loading give "".
     */
    private String kfullnameDes = "";

    // 多标签号
    private java.util.Vector<String> serials = new java.util.Vector<String>();

    public int getAttribute() {
        return attribute;
    }

    // 物料属性：普通属性是0
    public int attribute = 0;

    public String getBarcode() {
        return barcode;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public double getFloatunit() {
        return floatunit;
    }

    /**
     * 选中的物类的浮动数量(仅为临时参数)
     */
    public double getFloayQtyTemp() {
        return floayQtyTemp;
    }

    public int getIsStop() {
        return isStop;
    }

    public String getKfullnameDes() {
        return kfullnameDes;
    }

    // 覆盖仓库的ID，改记录指向的仓库ID，即单据出入的那个仓库
    public String getKtypeid() {
        return ktypeid;
    }

    public double getLastBuyPrice() {
        return lastBuyPrice;
    }

    public short getLeveal() {
        return leveal;
    }

    public int getManageType() {
        return manageType;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getParId() {
        return parId;
    }

    public String getPfullname() {
        return pfullname;
    }

    public String getPname() {
        return pname;
    }

    public String getPnamepy() {
        return pnamepy;
    }

    /**
     * Returns the field for the index with primitives boxed, so leveal comes back as a Short and
     * deleted as a Boolean; any index outside 0 to 24 gives null.
     */
    @Override
    public Object getProperty(int index) {
        Object value = null;
        switch (index) {
            case 0:
                value = ptypeId;
                break;
            case 1:
                value = parId;
                break;
            case 2:
                value = leveal;
                break;
            case 3:
                value = psonnum;
                break;
            case 4:
                value = soncount;
                break;
            case 5:
                value = pusercode;
                break;
            case 6:
                value = pfullname;
                break;
            case 7:
                value = pname;
                break;
            case 8:
                value = standard;
                break;
            case 9:
                value = deleted;
                break;
            case 10:
                value = pnamepy;
                break;
            case 11:
                value = isStop;
                break;
            case 12:
                value = lastBuyPrice;
                break;
            case 13:
                value = updatetag;
                break;
            case 14:
                value = punitname;
                break;
            case 15:
                value = modifiedOn;
                break;
            case 16:
                value = type;
                break;
            case 17:
                value = kfullnameDes;
                break;
            case 18:
                value = pStockcount;
                break;
            case 19:
                value = serialNum;
                break;
            case 20:
                value = barcode;
                break;
            case 21:
                value = qtyChangedInLocal;
                break;
            case 22:
                value = manageType;
                break;
            case 23:
                value = attribute;
                break;
            case 24:
                value = floatunit;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Writes the column name for each index into info.name. Some names differ in case from the
     * field spelling (index 1 is "ParId", 8 is "Standard", 12 is "LastBuyPrice"), so lookups by
     * name must use these exact strings. Unknown indexes leave info untouched.
     */
    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "ptypeid";
                break;
            case 1:
                info.name = "ParId";
                break;
            case 2:
                info.name = "leveal";
                break;
            case 3:
                info.name = "psonnum";
                break;
            case 4:
                info.name = "soncount";
                break;
            case 5:
                info.name = "pusercode";
                break;
            case 6:
                info.name = "pfullname";
                break;
            case 7:
                info.name = "pname";
                break;
            case 8:
                info.name = "Standard";
                break;
            case 9:
                info.name = "deleted";
                break;
            case 10:
                info.name = "pnamepy";
                break;
            case 11:
                info.name = "isStop";
                break;
            case 12:
                info.name = "LastBuyPrice";
                break;
            case 13:
                info.name = "updatetag";
                break;
            case 14:
                info.name = "punitname";
                break;
            case 15:
                info.name = "ModifiedOn";
                break;
            case 16:
                info.name = "Type";
                break;
            case 17:
                info.name = "kfullnameDes";
                break;
            case 18:
                info.name = "pStockcount";
                break;
            case 19:
                info.name = "serialNum";
                break;
            case 20:
                info.name = "barcode";
                break;
            case 21:
                info.name = "qtyChangedInLocal";
                break;
            case 22:
                info.name = "manageType";
                break;
            case 23:
                info.name = "attribute";
                break;
            case 24:
                info.name = "floatunit";
                break;
            default:
                break;
        }
    }

    /**
     * Must equal the number of cases handled by the three index methods, indexes 0 to 24.
     */
    @Override
    public int getPropertyCount() {
        return 25;
    }

    public int getPsonnum() {
        return psonnum;
    }

    public String getPtypeid() {
        return ptypeId;
    }

    public String getPunitname() {
        return punitname;
    }

    public String getPusercode() {
        return pusercode;
    }

    /**
     * 记录在本机产生的改变数量
     */
    public double getQtyChangedInLocal() {
        return qtyChangedInLocal;
    }

    /**
     * Defaults to 1 and is outside the property map, so it is never exported or loaded by index.
     */
    public double getQtyTemp() {
        return qtyTemp;
    }

    public String getSerialNum() {
        return serialNum;
    }

    /**
     * Returns the live vector, so changes made by the caller change this entity's serials.
     */
    public java.util.Vector<String> getSerials() {
        return serials;
    }

    public int getSoncount() {
        return soncount;
    }

    public String getStandard() {
        return standard;
    }

    public String getType() {
        return type;
    }

    public int getUpdatetag() {
        return updatetag;
    }

    /**
     * Returns -1 until a count is set, either through setpStockcount or through setProperty index
     * 18.
     */
    public double getpStockcount() {
        return pStockcount;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setBarcode(String value) {
        this.barcode = value;
    }

    public void setDeleted(boolean value) {
        this.deleted = value;
    }

    public void setFloatunit(double floatunit) {
        this.floatunit = floatunit;
    }

    public void setFloayQtyTemp(double floayQty) {
        this.floayQtyTemp = floayQty;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public void setKfullnameDes(String kfullnameDes) {
        this.kfullnameDes = kfullnameDes;
    }

    public void setKtypeid(String kto) {
        this.ktypeid = kto;
    }

    public void setLastBuyPrice(double lastBuyPrice) {
        this.lastBuyPrice = lastBuyPrice;
    }

    public void setLeveal(short leveal) {
        this.leveal = leveal;
    }

    public void setManageType(int manageType) {
        this.manageType = manageType;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    /**
     * For example "50%'off\t" becomes "50/%off". A null value throws NullPointerException because
     * replaceAll is called on it, and setProperty index 6 stores the raw string without this
     * cleaning.
     */
    public void setPfullname(String value) {
        // 转义 %，去掉单引号、制表符和换行
        this.pfullname = value.replaceAll("%", "/%").replaceAll("'", "")
                .replaceAll("[\t\n]", "");
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPnamepy(String pnamepy) {
        this.pnamepy = pnamepy;
    }

    /**
     * String fields are cast directly, so a non-String value there throws ClassCastException.
     * Numeric fields parse "" + value, so null becomes "null" and throws NumberFormatException,
     * and an int field given a Double such as 3.0 fails on "3.0". Indexes outside 0 to 24 are
     * ignored.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                ptypeId = (String) value;
                break;
            case 1:
                parId = (String) value;
                break;
            case 2:
                // Parses through value.toString(), so a null value throws NullPointerException
                // here rather than NumberFormatException.
                leveal = Short.parseShort(value.toString());
                break;
            case 3:
                psonnum = Integer.valueOf("" + value);
                break;
            case 4:
                soncount = Integer.valueOf("" + value);
                break;
            case 5:
                pusercode = (String) value;
                break;
            case 6:
                pfullname = (String) value;
                break;
            case 7:
                pname = (String) value;
                break;
            case 8:
                standard = (String) value;
                break;
            case 9:
                // Only the exact string "0" clears the flag; "1", "" or any other string marks the
                // record deleted. The value must be a String, so the Boolean that getProperty(9)
                // returns cannot be handed back here as it is.
                deleted = !((String) value).equals("0");
                break;
            case 10:
                pnamepy = (String) value;
                break;
            case 11:
                isStop = Integer.valueOf("" + value);
                break;
            case 12:
                lastBuyPrice = Double.valueOf("" + value);
                break;
            case 13:
                updatetag = Integer.valueOf("" + value);
                break;
            case 14:
                punitname = (String) value;
                break;
            case 15:
                modifiedOn = (String) value;
                break;
            case 16:
                type = (String) value;
                break;
            case 17:
                kfullnameDes = (String) value;
                break;
            case 18:
                pStockcount = Double.valueOf("" + value);
                break;
            case 19:
                serialNum = (String) value;
                // Routes through setSerialNum so the serial is also appended to serials when it is
                // new; loading "A1" twice leaves serials holding a single "A1".
                this.setSerialNum(serialNum);
                break;
            case 20:
                barcode = (String) value;
                break;
            case 21:
                qtyChangedInLocal = Double.valueOf("" + value);
                break;
            case 22:
                manageType = Integer.valueOf("" + value);
                break;
            case 23:
                attribute = Integer.valueOf("" + value);
                break;
            case 24:
                floatunit = Double.valueOf("" + value);
                break;
            default:
                break;
        }
    }

    public void setPsonnum(int psonnum) {
        this.psonnum = psonnum;
    }

    public void setPtypeid(String ptypeId) {
        this.ptypeId = ptypeId;
    }

    public void setPunitname(String punitname) {
        this.punitname = punitname;
    }

    /**
     * Same cleaning as setPfullname, so "P'01" becomes "P01"; setProperty index 5 stores the raw
     * string instead.
     */
    public void setPusercode(String value) {
        // 转义 %，去掉单引号、制表符和换行
        this.pusercode = value.replaceAll("%", "/%").replaceAll("'", "")
                .replaceAll("[\t\n]", "");
    }

    /**
     * 在本机上改变过的物料数量
     */
    public void setQtyChangedInLocal(double qtyChangedInLocal) {
        this.qtyChangedInLocal = qtyChangedInLocal;
    }

    public void setQtyTemp(double qtyTemp) {
        this.qtyTemp = qtyTemp;
    }

    /**
     * Replaces the current serialNum but keeps earlier ones in serials, so calling with "A" and
     * then "B" leaves serialNum "B" and serials ["A", "B"]. Duplicates are detected by equals
     * through Vector.contains.
     */
    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
        if (!serials.contains(serialNum)) {
            serials.addElement(serialNum);
        }
    }

    /**
     * Replaces the list object itself; later setSerialNum and addSerial calls append to the vector
     * passed in here, and the previous list is no longer touched.
     */
    public void setSerials(java.util.Vector<String> serials) {
        this.serials = serials;
    }

    public void setSoncount(int soncount) {
        this.soncount = soncount;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatetag(int updatetag) {
        this.updatetag = updatetag;
    }

    public void setpStockcount(double pStockcount) {
        this.pStockcount = pStockcount;
    }

    /**
     * Adds a serial without changing serialNum, skipping any value already present.
     */
    public void addSerial(String serial) {
        if (!serials.contains(serial)) {
            serials.addElement(serial);
        }
    }

}
