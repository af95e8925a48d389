/*
 * Holds the stock of one goods item in one storeroom (quantity, unit price, total, names, unit and
 * local change counts) and serves it through the AbsValueBean indexed contract. Derived values are
 * recomputed on read: getQtyReal adds the local change to qty, and getTotal multiplies that by
 * price, each storing its result in its field. When an application object is present, getProperty
 * shows price and total as *** to a user whose isHaveLimit(0) is false. Indexes 0 to 13 must mean
 * the same field in getProperty, setProperty and getPropertyAbsInfo.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.NumberUtil;

import java.io.Serializable;

public class GoodsStocksEntity extends AbsValueBean implements Serializable {

    private String pTypeId; // 商品编号

    private String kTypeId; // 库房编号

    private double qty; // 库存数量

    private double price; // 单价

    private double total; // 总金额

    private String modifiedOn;// 时间

    private String pusercode;// 商品代码

    private String pfullname;// 商品名称

    private String kfullname;// 库房名称

    private String punitname = "";// 单位

    private double qtyChangedInLocal = 0;// 本地新增数量

    private double qtyUpload = 0; // 上次上传的

    private double floatUnit; // 子单位数量

    private double qtyReal; // 真正库存；

    /**
     * Transient, so a deserialized copy has app null, and getProperty then returns price and total
     * without masking. The constructor is the only place app is set, and it accepts null.
     */
    private transient MyApplication app;

    public GoodsStocksEntity(MyApplication app){
        this.app = app;
    }
    public String getKfullname() {
        return kfullname;
    }

    public String getKtypeId() {
        return kTypeId;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getPTypeId() {
        return pTypeId;
    }

    public String getPfullname() {
        return pfullname;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Returns the field for the index, boxed as Double for numbers. Indexes 4 and 11 recompute
     * total and qtyReal first, so values written by setProperty(4) or setProperty(11) are
     * overwritten here. Index 2 returns qty as stored, without the rounding getQty applies. Any
     * index outside 0 to 13 returns null.
     */
    @Override
    public Object getProperty(int index) {
        Object obj = null;
        switch (index) {
            case 0:
                obj = pTypeId;
                break;
            case 1:
                obj = kTypeId;
                break;
            case 2:
                obj = qty;
                break;
            case 3:
                obj = price;
                // The check runs after obj is set, so the String *** replaces the Double only when
                // app exists and the user lacks limit 0. Callers must therefore accept either type
                // for indexes 3 and 4.
                if (app != null
                        && !app.getStaticUserInfo().isHaveLimit(0)) {
                    obj = "***";
                }
                break;
            case 4:
                // Called only to refresh the total field, which the next line reads.
                getTotal();
                obj = total;
                if (app != null
                        && !app.getStaticUserInfo().isHaveLimit(0)) {
                    obj = "***";
                }
                break;
            case 5:
                obj = modifiedOn;
                break;
            case 6:
                obj = pusercode;
                break;
            case 7:
                obj = pfullname;
                break;
            case 8:
                obj = kfullname;
                break;
            case 9:
                obj = qtyChangedInLocal;
                break;
            case 10:
                obj = qtyUpload;
                break;
            case 11:
                getQtyReal();
                obj = qtyReal;
                break;
            case 12:
                obj = punitname;
                break;
            case 13:
                obj = floatUnit;
                break;
        }
        return obj;
    }


    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info){
        switch (index) {
            case 0:
                info.name = "PTypeId";
                break;
            case 1:
                info.name = "KtypeId";
                break;
            case 2:
                info.name = "Qty";
                break;
            case 3:
                info.name = "Price";
                break;
            case 4:
                info.name = "Total";
                break;
            case 5:
                info.name = "ModifiedOn";
                break;
            case 6:
                info.name = "pusercode";
                break;
            case 7:
                info.name = "pfullname";
                break;
            case 8:
                info.name = "kfullname";
                break;
            case 9:
                info.name = "QtyChangedInLocal";
                break;
            case 10:
                info.name = "QtyUpload";
                break;
            case 11:
                info.name = "QtyReal";
                break;
            case 12:
                info.name = "punitname";
                break;
            case 13:
                info.name = "floatunit";
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 14;
    }

    public String getPunitname() {
        return punitname;
    }

    public String getPusercode() {
        return pusercode;
    }

    /**
     * Rounds qty through NumberUtil.getDecimalFormat and keeps the rounded value in the field, so
     * the call changes state as well as reading it.
     */
    public double getQty() {
        qty = NumberUtil.getDecimalFormat(qty);
        return qty;
    }

    public double getQtyChangedInLocal() {
        return qtyChangedInLocal;
    }

    /**
     * Recomputed on every call. For example, qty 10 plus a local change of -2.5 gives 7.5, which
     * is stored in qtyReal.
     */
    public double getQtyReal() {
        qtyReal = qty + qtyChangedInLocal;
        return qtyReal;
    }

    public double getQtyUpload() {
        return qtyUpload;
    }

    /**
     * Uses the live real quantity rather than the stored qtyReal. With qty 10, qtyChangedInLocal 2
     * and price 3.5 it gets 12 * 3.5 = 42.0, rounds it with 2 passed to
     * NumberUtil.getDecimalFormat, and stores that in total.
     */
    public double getTotal() {
        total = NumberUtil.getDecimalFormat(getQtyReal() * price, 2);
        return total;
    }

    public double getfloatunit() {
        return NumberUtil.getDecimalFormat(floatUnit);
    }

    public void setKfullname(String kfullname) {
        this.kfullname = kfullname;
    }

    public void setKtypeId(String ktypeId) {
        this.kTypeId = ktypeId;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setPTypeId(String typeId) {
        pTypeId = typeId;
    }

    public void setPfullname(String pfullname) {
        this.pfullname = pfullname;
    }

    public void setPrice(double price) {
        this.price = NumberUtil.getDecimalFormat(price);
    }

    /**
     * Numeric indexes parse "" + obj as a double, so 5, "5" or "5.25" work, while null becomes the
     * text null and throws NumberFormatException. String indexes cast obj. Unlike setPrice, setQty
     * and setfloatunit, this path stores numbers without NumberUtil rounding. Any index outside 0
     * to 13 is ignored.
     */
    @Override
    public void setProperty(int index, Object obj) {
        switch (index) {
            case 0:
                pTypeId = (String) obj;
                break;
            case 1:
                kTypeId = (String) obj;
                break;
            case 2:
                qty = Double.valueOf("" + obj);
                break;
            case 3:
                price = Double.valueOf("" + obj);
                break;
            case 4:
                total = Double.valueOf("" + obj);
                break;
            case 5:
                modifiedOn = (String) obj;
                break;
            case 6:
                pusercode = (String) obj;
                break;
            case 7:
                pfullname = (String) obj;
                break;
            case 8:
                kfullname = (String) obj;
                break;
            case 9:
                qtyChangedInLocal = Double.valueOf("" + obj);
                break;
            case 10:
                qtyUpload = Double.valueOf("" + obj);
                break;
            case 11:
                qtyReal = Double.valueOf("" + obj);
                break;
            case 12:
                punitname = (String) obj;
                break;
            case 13:
                floatUnit = Double.valueOf("" + obj);
                break;
        }
    }

    public void setPunitname(String punitname) {
        this.punitname = punitname;
    }

    public void setPusercode(String pusercode) {
        this.pusercode = pusercode;
    }

    public void setQty(double qty) {
        this.qty = NumberUtil.getDecimalFormat(qty);
    }

    public void setQtyChangedInLocal(double qtyChangedInLocal) {
        this.qtyChangedInLocal = qtyChangedInLocal;
    }

    public void setQtyReal(double qtyReal) {
        this.qtyReal = qtyReal;
    }

    public void setQtyUpload(double qtyUpload) {
        this.qtyUpload = qtyUpload;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setfloatunit(double floatUnit) {
        this.floatUnit = NumberUtil.getDecimalFormat(floatUnit);
    }

}
