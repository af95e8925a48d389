/*
 * Holds one business-partner record and exposes it in two ways: typed getters and setters, and the
 * index protocol inherited from AbsValueBean, in which getPropertyCount, getPropertyAbsInfo,
 * getProperty and setProperty agree on 31 slots numbered 0 to 30. Each index must mean the same
 * field in all three switch methods, so adding or reordering a slot means changing every switch
 * and the count together. Two values are derived rather than independent: finalTotal is recomputed
 * from the receivable and payable totals whenever it is read, and isClient is kept equal to
 * partnertypeid. The pinyin fields and isClient have no index slot, so only the typed accessors
 * reach them.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class BtypeEntity extends AbsValueBean implements Serializable {
    /**
     * String fields initialised with "" make a fresh instance return empty text from their
     * getters, while parid and modifiedOn have no initialiser and start as null.
     */
    private String btypeid = "";
    private int partnertypeid;
    private String parid;
    /**
     * Stored as a short, so setProperty(2) parses it with Short.parseShort, and text outside
     * -32768..32767 or text that is not an integer throws NumberFormatException.
     */
    private short leveal;
    private int soncount;
    private int bsonnum;
    private String busercode = "";// 编码
    private String bfullname = "";// 完整名称
    private String bname = "";// 简单名称
    private String bnamepy = "";// 简单名称拼音
    private String person1 = "";
    private String person1Pinyin = "";
    private String person1Phone = "";
    private String person2 = "";
    private String person2Pinyin = "";
    private String person2Phone = "";
    private String taxNumber = "";
    private String address = "";
    private String addressPinyin = "";
    private String postcode = "";
    private String phone = "";
    private String remark = "";
    private int hasright = 1; // 权限
    /**
     * The starting value 10 is replaced by partnertypeid inside getIsClient before it is returned,
     * and setIsClient and setProperty(16) write both fields together, so the two stay in step.
     */
    private int isClient = 10;
    private int btypecategoryid = 1;
    private String bcategoryname = "";
    private double APTotal;// 应付款
    private double ARTotal;// 应收款
    /**
     * Acts as a cache of ARTotal + APTotal that getFinalTotal refreshes on every read, so a value
     * stored by setFinalTotal or setProperty(15) lasts only until the next read.
     */
    private double finalTotal;// 最终结存
    private boolean deleted;
    /**
     * Kept as an int: setIsStop takes a boolean and stores 1 or 0, whereas setProperty(12) stores
     * any integer parsed from text.
     */
    private int isStop;// 是否停用
    private double lng;
    private double lat;

    private int updatetag;
    private String modifiedOn; // 修改时间

    public double getAPTotal() {
        return APTotal;
    }

    public double getARTotal() {
        return ARTotal;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressPinyin() {
        return addressPinyin;
    }

    public String getBcategoryname() {
        return bcategoryname;
    }

    public String getBfullname() {
        return bfullname;
    }

    public String getBname() {
        return bname;
    }

    public String getBnamepy() {
        return bnamepy;
    }

    public int getBsonnum() {
        return bsonnum;
    }

    public int getBtypecategoryid() {
        return btypecategoryid;
    }

    public String getBtypeid() {
        return btypeid;
    }

    public String getBusercode() {
        return busercode;
    }

    public boolean getDeleted() {
        return deleted;
    }

    /**
     * Reading has a side effect because the sum is written back into finalTotal before it is
     * returned. For example, ARTotal 120.5 and APTotal -20 give 100.5, whatever setFinalTotal
     * stored earlier.
     */
    public double getFinalTotal() {
        finalTotal = ARTotal + APTotal;
        return finalTotal;
    }

    public int getHasright() {
        return hasright;
    }

    /**
     * Copies partnertypeid into isClient first, so the result always equals partnertypeid. For
     * example, after setPartnertypeid(3) this returns 3 even if setIsClient was never called.
     */
    public int getIsClient() {
        isClient = partnertypeid;
        return isClient;
    }

    public int getIsStop() {
        return isStop;
    }

    public double getLat() {
        return lat;
    }

    public short getLeveal() {
        return leveal;
    }

    public double getLng() {
        return lng;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getParid() {
        return parid;
    }

    public int getPartnertypeid() {
        return partnertypeid;
    }

    public String getPerson1() {
        return person1;
    }

    public String getPerson1Phone() {
        return person1Phone;
    }

    public String getPerson1Pinyin() {
        return person1Pinyin;
    }

    public String getPerson2() {
        return person2;
    }

    public String getPerson2Phone() {
        return person2Phone;
    }

    public String getPerson2Pinyin() {
        return person2Pinyin;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Returns the field for the index. Primitives are autoboxed, so callers receive Short,
     * Integer, Double or Boolean, and an index outside 0..30 returns null. The index order differs
     * from the declaration order: 9 is ARTotal, 10 is APTotal and 16 is partnertypeid.
     */
    public Object getProperty(int index) {
        Object result = null;
        switch (index) {
            case 0: {
                result = btypeid;
                break;
            }
            case 1: {
                result = parid;
                break;
            }
            case 2: {
                // leveal is a short, so this slot yields a Short rather than an Integer, and a
                // caller casting to Integer gets a ClassCastException.
                result = leveal;
                break;
            }
            case 3: {
                result = soncount;
                break;
            }
            case 4: {
                result = bsonnum;
                break;
            }
            case 5: {
                result = busercode;
                break;
            }
            case 6: {
                result = bfullname;
                break;
            }
            case 7: {
                result = bname;
                break;
            }
            case 8: {
                result = bnamepy;
                break;
            }
            case 9: {
                result = ARTotal;
                break;
            }
            case 10: {
                result = APTotal;
                break;
            }
            case 11: {
                result = deleted;
                break;
            }
            case 12: {
                result = isStop;
                break;
            }
            case 13: {
                result = updatetag;
                break;
            }
            case 14: {
                result = modifiedOn;
                break;
            }
            case 15: {
                // Refreshes the cached total so that index 15 reports the current ARTotal +
                // APTotal rather than whatever setProperty(15) last stored.
                getFinalTotal();
                result = finalTotal;
                break;
            }
            case 16: {
                result = partnertypeid;
                break;
            }
            case 17: {
                result = person1;
                break;
            }
            case 18: {
                result = person1Phone;
                break;
            }
            case 19: {
                result = person2;
                break;
            }
            case 20: {
                result = person2Phone;
                break;
            }
            case 21: {
                result = taxNumber;
                break;
            }
            case 22: {
                result = address;
                break;
            }
            case 23: {
                result = postcode;
                break;
            }
            case 24: {
                result = phone;
                break;
            }
            case 25: {
                result = remark;
                break;
            }
            case 26: {
                result = hasright;
                break;
            }
            case 27: {
                result = btypecategoryid;
                break;
            }
            case 28: {
                result = bcategoryname;
                break;
            }
            case 29: {
                result = lng;
                break;
            }
            case 30: {
                // This is the last case, so falling off the end of the switch has the same effect
                // as a break.
                result = lat;
            }
        }
        return result;
    }

    /**
     * Fills info.name with the external name of each index, using the same numbering as
     * getProperty and setProperty. Several names differ from the Java fields: ModifiedOn, Person1,
     * Person1Phone, Person2, Person2Phone, TaxNumber, Lng and Lat are capitalised, and index 27
     * uses btypecategeryid. Any name-based mapping must match these strings exactly. An unknown
     * index leaves info untouched.
     */
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
        switch (index) {
            case 0: {
                info.name = "btypeid";
                break;
            }
            case 1: {
                info.name = "parid";
                break;
            }
            case 2: {
                info.name = "leveal";
                break;
            }
            case 3: {
                info.name = "soncount";
                break;
            }
            case 4: {
                info.name = "bsonnum";
                break;
            }
            case 5: {
                info.name = "busercode";
                break;
            }
            case 6: {
                info.name = "bfullname";
                break;
            }
            case 7: {
                info.name = "bname";
                break;
            }
            case 8: {
                info.name = "bnamepy";
                break;
            }
            case 9: {
                info.name = "ARTotal";
                break;
            }
            case 10: {
                info.name = "APTotal";
                break;
            }
            case 11: {
                info.name = "deleted";
                break;
            }
            case 12: {
                info.name = "isStop";
                break;
            }
            case 13: {
                info.name = "updatetag";
                break;
            }
            case 14: {
                info.name = "ModifiedOn";
                break;
            }
            case 15: {
                info.name = "finalTotal";
                break;
            }
            case 16: {
                info.name = "partnertypeid";
                break;
            }
            case 17: {
                info.name = "Person1";
                break;
            }
            case 18: {
                info.name = "Person1Phone";
                break;
            }
            case 19: {
                info.name = "Person2";
                break;
            }
            case 20: {
                info.name = "Person2Phone";
                break;
            }
            case 21: {
                info.name = "TaxNumber";
                break;
            }
            case 22: {
                info.name = "address";
                break;
            }
            case 23: {
                info.name = "postcode";
                break;
            }
            case 24: {
                info.name = "phone";
                break;
            }
            case 25: {
                info.name = "remark";
                break;
            }
            case 26: {
                info.name = "hasright";
                break;
            }
            case 27: {
                info.name = "btypecategeryid";
                break;
            }
            case 28: {
                info.name = "bcategoryname";
                break;
            }
            case 29: {
                info.name = "Lng";
                break;
            }
            case 30: {
                info.name = "Lat";
            }
        }
    }

    /**
     * Must equal the highest case label (30) plus one in each of the three index switches. Callers
     * that iterate 0..count-1 would otherwise skip slots or reach the null default.
     */
    public int getPropertyCount() {
        return 31;
    }

    public String getRemark() {
        return remark;
    }

    public int getSoncount() {
        return soncount;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public int getUpdatetag() {
        return updatetag;
    }

    public void setAPTotal(double aPTotal) {
        APTotal = aPTotal;
    }

    public void setARTotal(double aRTotal) {
        ARTotal = aRTotal;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressPinyin(String addressPinyin) {
        this.addressPinyin = addressPinyin;
    }

    public void setBcategoryname(String bcategoryname) {
        this.bcategoryname = bcategoryname;
    }

    public void setBfullname(String bfullname) {
        this.bfullname = bfullname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setBnamepy(String bnamepy) {
        this.bnamepy = bnamepy;
    }

    public void setBsonnum(int bsonnum) {
        this.bsonnum = bsonnum;
    }

    public void setBtypecategoryid(int btypecategoryid) {
        this.btypecategoryid = btypecategoryid;
    }

    public void setBtypeid(String btypeid) {
        this.btypeid = btypeid;
    }

    public void setBusercode(String busercode) {
        this.busercode = busercode;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Any value stored here is replaced by ARTotal + APTotal the next time getFinalTotal or
     * getProperty(15) runs.
     */
    public void setFinalTotal(double finalTotal) {
        this.finalTotal = finalTotal;
    }

    public void setHasright(int hasright) {
        this.hasright = hasright;
    }

    /**
     * Writes partnertypeid as well, so getIsClient, getPartnertypeid and getProperty(16) all
     * report the new value.
     */
    public void setIsClient(int isClient) {
        this.isClient = isClient;
        partnertypeid = isClient;
    }

    /**
     * The boolean is stored as 1 for true and 0 for false, and getIsStop returns that int.
     */
    public void setIsStop(boolean isStop) {
        this.isStop = isStop ? 1 : 0;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLeveal(short leveal) {
        this.leveal = leveal;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public void setPartnertypeid(int partnertypeid) {
        this.partnertypeid = partnertypeid;
    }

    public void setPerson1(String person1) {
        this.person1 = person1;
    }

    public void setPerson1Phone(String person1Phone) {
        this.person1Phone = person1Phone;
    }

    public void setPerson1Pinyin(String person1Pinyin) {
        this.person1Pinyin = person1Pinyin;
    }

    public void setPerson2(String person2) {
        this.person2 = person2;
    }

    public void setPerson2Phone(String person2Phone) {
        this.person2Phone = person2Phone;
    }

    public void setPerson2Pinyin(String person2Pinyin) {
        this.person2Pinyin = person2Pinyin;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Parses the value by index. String slots are cast directly, so the value must be a String or
     * null, otherwise ClassCastException. Numeric slots parse value + "", so an Integer 3 and the
     * text "3" both give 3, but null becomes "null" and throws NumberFormatException, and "3.0" in
     * an int slot also throws. An index outside 0..30 is ignored.
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0: {
                btypeid = (String) value;
                break;
            }
            case 1: {
                parid = (String) value;
                break;
            }
            case 2: {
                // Uses value.toString(), so a null value throws NullPointerException here instead
                // of NumberFormatException.
                leveal = Short.parseShort(value.toString());
                break;
            }
            case 3: {
                soncount = Integer.valueOf(value + "").intValue();
                break;
            }
            case 4: {
                bsonnum = Integer.valueOf(value + "").intValue();
                break;
            }
            case 5: {
                busercode = (String) value;
                break;
            }
            case 6: {
                bfullname = (String) value;
                break;
            }
            case 7: {
                bname = (String) value;
                break;
            }
            case 8: {
                bnamepy = (String) value;
                break;
            }
            case 9: {
                ARTotal = Double.valueOf(value + "").doubleValue();
                break;
            }
            case 10: {
                APTotal = Double.valueOf(value + "").doubleValue();
                break;
            }
            case 11: {
                // The value must be a String. Any text other than exactly "0", including "1", ""
                // or "false", sets deleted to true, and null throws NullPointerException.
                deleted = !((String) value).equals("0");
                break;
            }
            case 12: {
                isStop = Integer.valueOf(value + "").intValue();
                break;
            }
            case 13: {
                updatetag = Integer.valueOf(value + "").intValue();
                break;
            }
            case 14: {
                modifiedOn = (String) value;
                break;
            }
            case 15: {
                // The stored total lasts only until getFinalTotal or getProperty(15) recomputes it
                // from ARTotal and APTotal.
                finalTotal = Double.valueOf(value + "").doubleValue();
                break;
            }
            case 16: {
                partnertypeid = Integer.valueOf(value + "").intValue();
                // Mirrors the partner type into isClient, the same pairing that setIsClient keeps.
                isClient = partnertypeid;
                break;
            }
            case 17: {
                person1 = (String) value;
                break;
            }
            case 18: {
                person1Phone = (String) value;
                break;
            }
            case 19: {
                person2 = (String) value;
                break;
            }
            case 20: {
                person2Phone = (String) value;
                break;
            }
            case 21: {
                taxNumber = (String) value;
                break;
            }
            case 22: {
                address = (String) value;
                break;
            }
            case 23: {
                postcode = (String) value;
                break;
            }
            case 24: {
                phone = (String) value;
                break;
            }
            case 25: {
                remark = (String) value;
                break;
            }
            case 26: {
                hasright = Integer.valueOf(value + "").intValue();
                break;
            }
            case 27: {
                btypecategoryid = Integer.valueOf(value + "").intValue();
                break;
            }
            case 28: {
                bcategoryname = (String) value;
                break;
            }
            case 29: {
                lng = Double.valueOf(value + "").doubleValue();
                break;
            }
            case 30: {
                // Last case, so no break is needed.
                lat = Double.valueOf(value + "").doubleValue();
            }
        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSoncount(int soncount) {
        this.soncount = soncount;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setUpdatetag(int updatetag) {
        this.updatetag = updatetag;
    }
}
