/*
 * Carries one employee record (ids, parent id, level, child counts, names, department, phone,
 * deleted and stop flags, change markers) and exposes it through plain accessors and the
 * AbsValueBean indexed contract. getProperty, setProperty and getPropertyAbsInfo share one
 * numbering from 0 to 14, and getPropertyCount returns 15 so a caller can loop over every index.
 * getPropertyAbsInfo names each index, and setProperty converts the incoming value to the field's
 * type. Adding a field means giving it the same new index in all three switches and raising the
 * count.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class EmployeeEntity extends AbsValueBean implements Serializable {

    private String etypeid;

    private String parid;

    private short leveal;

    private int soncount;

    private int esonnum;

    private String efullname;

    private String eusercode;

    private String department;

    private String tel;

    private boolean deleted;

    private String enamepy;

    private int isStop;

    private int updatetag;

    private String modifiedOn;

    private String dfullname;

    public boolean getDeleted() {
        return deleted;
    }

    public String getDepartment() {
        return department;
    }

    public String getEfullname() {
        return efullname;
    }

    public String getEnamepy() {
        return enamepy;
    }

    public int getEsonnum() {
        return esonnum;
    }

    public String getEtypeid() {
        return etypeid;
    }

    public String getEusercode() {
        return eusercode;
    }

    public int getIsStop() {
        return isStop;
    }

    public short getLeveal() {
        return leveal;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getParid() {
        return parid;
    }

    /**
     * Returns the field for the index, boxing primitives: index 2 yields a Short, indexes 3, 4, 11
     * and 12 an Integer, and index 9 a Boolean. Any index outside 0 to 14 returns null.
     */
    @Override
    public Object getProperty(int index) {
        Object obj = null;
        switch (index) {
            case 0:
                obj = etypeid;
                break;
            case 1:
                obj = parid;
                break;
            case 2:
                obj = leveal;
                break;
            case 3:
                obj = soncount;
                break;
            case 4:
                obj = esonnum;
                break;
            case 5:
                obj = efullname;
                break;
            case 6:
                obj = eusercode;
                break;
            case 7:
                obj = department;
                break;
            case 8:
                obj = tel;
                break;
            case 9:
                obj = deleted;
                break;
            case 10:
                obj = enamepy;
                break;
            case 11:
                obj = isStop;
                break;
            case 12:
                obj = updatetag;
                break;
            case 13:
                obj = modifiedOn;
                break;
            case 14:
                obj = dfullname;
                break;
        }
        return obj;
    }

    /**
     * Sets info.name to the key for the index. Some keys differ in case from the field names, for
     * example Parid, Department, Tel and ModifiedOn. An index outside 0 to 14 leaves info
     * untouched.
     */
    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info){
        switch (index) {
            case 0:
                info.name = "etypeid";
                break;
            case 1:
                info.name = "Parid";
                break;
            case 2:
                info.name = "leveal";
                break;
            case 3:
                info.name = "soncount";
                break;
            case 4:
                info.name = "esonnum";
                break;
            case 5:
                info.name = "efullname";
                break;
            case 6:
                info.name = "eusercode";
                break;
            case 7:
                info.name = "Department";
                break;
            case 8:
                info.name = "Tel";
                break;
            case 9:
                info.name = "deleted";
                break;
            case 10:
                info.name = "enamepy";
                break;
            case 11:
                info.name = "isStop";
                break;
            case 12:
                info.name = "updatetag";
                break;
            case 13:
                info.name = "ModifiedOn";
                break;
            case 14:
                info.name = "dfullname";
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 15;
    }

    public int getSoncount() {
        return soncount;
    }

    public String getTel() {
        return tel;
    }

    public int getUpdatetag() {
        return updatetag;
    }

    public String getdfullname() {
        return dfullname;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEfullname(String efullname) {
        this.efullname = efullname;
    }

    public void setEnamepy(String enamepy) {
        this.enamepy = enamepy;
    }

    public void setEsonnum(int esonnum) {
        this.esonnum = esonnum;
    }

    public void setEtypeid(String etypeid) {
        this.etypeid = etypeid;
    }

    public void setEusercode(String eusercode) {
        this.eusercode = eusercode;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public void setLeveal(short leveal) {
        this.leveal = leveal;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    /**
     * Assigns a value given by index. String fields take obj by cast, so obj must be a String or
     * null there. Indexes 3, 4, 11 and 12 parse "" + obj as an int, so a null obj becomes the text
     * null and throws NumberFormatException, as does a decimal such as 2.0. Any index outside 0 to
     * 14 is ignored.
     */
    @Override
    public void setProperty(int index, Object obj) {
        switch (index) {
            case 0:
                etypeid = (String) obj;
                break;
            case 1:
                parid = (String) obj;
                break;
            // Short.parseShort accepts only whole numbers from -32768 to 32767, so "3" works but
            // "3.0" or a larger value throws NumberFormatException, and a null obj throws
            // NullPointerException.
            case 2:
                leveal = Short.parseShort(obj.toString());
                break;
            case 3:
                soncount = Integer.valueOf("" + obj);
                break;
            case 4:
                esonnum = Integer.valueOf("" + obj);
                break;
            case 5:
                efullname = (String) obj;
                break;
            case 6:
                eusercode = (String) obj;
                break;
            case 7:
                department = (String) obj;
                break;
            case 8:
                tel = (String) obj;
                break;
            // deleted is false only for the exact string "0"; "1", "false" or an empty string all
            // set it true. A null obj throws NullPointerException, and obj must be a String, so a
            // Boolean such as the one getProperty(9) returns throws ClassCastException.
            case 9:
                deleted = !((String) obj).equals("0");
                break;
            case 10:
                enamepy = (String) obj;
                break;
            case 11:
                isStop = Integer.valueOf("" + obj);
                break;
            case 12:
                updatetag = Integer.valueOf("" + obj);
                break;
            case 13:
                modifiedOn = (String) obj;
                break;
            case 14:
                dfullname = (String) obj;
                break;
        }
    }

    public void setSoncount(int soncount) {
        this.soncount = soncount;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUpdatetag(int updatetag) {
        this.updatetag = updatetag;
    }

    /**
     * Stores the given name into dfullname, the field read by getdfullname and by index 14.
     */
    public void setdfullname(String simName) {
        this.dfullname = simName;
    }

}
