/*
 * Holds one login user for the AbsValueBean indexed contract: employee id, password, full name,
 * mobile rights text, user id, deleted flag, and a selected flag for choosing a user. getProperty,
 * setProperty and getPropertyAbsInfo share indexes 0 to 6, and getPropertyCount returns 7 so
 * callers can loop through them. The indexes are not in field order; for example, index 3 is
 * selected and 6 is deleted. String fields start empty rather than null.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class LoginUserEntity extends AbsValueBean implements Serializable {

    private String etypeid = "";

    private String password = "";

    private String efullname = "";

    private String mobilelimit = "";// 移动端权限

    private int deleted = 0; // 是否删除

    private String userid = ""; // 员工id

    private boolean selected; // 是否选中状态；

    public int getDeleted() {
        return deleted;
    }

    public String getEfullname() {
        return efullname;
    }

    public String getEtypeid() {
        return etypeid;
    }

    public String getMobilelimit() {
        return mobilelimit;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the field for the index, with selected as a Boolean and deleted as an Integer. An
     * index outside 0 to 6 returns null.
     */
    @Override
    public Object getProperty(int index) {
        Object obj = null;
        switch (index) {
            case 0:
                obj = etypeid;
                break;
            case 1:
                obj = password;
                break;
            case 2:
                obj = efullname;
                break;
            case 3:
                obj = selected;
                break;
            case 4:
                obj = mobilelimit;
                break;
            case 5:
                obj = userid;
                break;
            case 6:
                obj = deleted;
                break;
        }
        return obj;
    }

    /**
     * Index 3 is keyed isSelected although the field and getter use selected. Each key must stay
     * on the same index as in the other two switches.
     */
    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info){
        switch (index) {
            case 0:
                info.name = "etypeid";
                break;
            case 1:
                info.name = "password";
                break;
            case 2:
                info.name = "efullname";
                break;
            case 3:
                info.name = "isSelected";
                break;
            case 4:
                info.name = "mobilelimit";
                break;
            case 5:
                info.name = "userid";
                break;
            case 6:
                info.name = "deleted";
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 7;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setEfullname(String efullname) {
        this.efullname = efullname;
    }

    public void setEtypeid(String etypeid) {
        this.etypeid = etypeid;
    }

    public void setMobilelimit(String mobilelimit) {
        this.mobilelimit = mobilelimit;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * String fields take obj by cast, so obj must be a String or null there. An index outside 0 to
     * 6 is ignored.
     */
    @Override
    public void setProperty(int index, Object obj) {
        switch (index) {
            case 0:
                etypeid = (String) obj;
                break;
            case 1:
                password = (String) obj;
                break;
            case 2:
                efullname = (String) obj;
                break;
            case 3:
                // The exact string "0" or the text false clears selected, and any other string sets
                // it. A Boolean, as returned by getProperty(3), is taken as is, and null throws
                // NullPointerException.
                selected = obj instanceof Boolean ? (Boolean) obj
                        : !((String) obj).equals("0") && !((String) obj).equalsIgnoreCase("false");
                break;
            case 4:
                mobilelimit = (String) obj;
                break;
            case 5:
                userid = (String) obj;
                break;
            case 6:
                // Parses obj.toString() as an int, so "1" gives 1, while "1.0" throws
                // NumberFormatException and null throws NullPointerException.
                deleted = Integer.parseInt(obj.toString());
                break;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserid(String userId) {
        this.userid = userId;
    }

}
