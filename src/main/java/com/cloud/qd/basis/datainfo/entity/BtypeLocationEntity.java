/*
 * Holds the map position of one business partner, with two integer flags that track whether the
 * position still has to be sent. It exposes them through typed accessors and through the
 * AbsValueBean index protocol with six slots, 0 to 5. getProperty, getPropertyAbsInfo and
 * setProperty must use the same index order, and getPropertyCount must match it.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

// 合作单位的定位信息
public class BtypeLocationEntity extends AbsValueBean implements
        Serializable {
    // 业务伙伴ID
    private String btypeID;
    // 经度
    private double lng;
    // 纬度
    private double lat;
    // 0:上传成功 ;1:需要上传
    private int needUpdate;
    // 修改时间
    private String modifiedOn;
    // 0：未上传；1：已上传
    private int isUpload;

    /**
     * All fields keep their Java defaults: btypeID and modifiedOn are null, and the coordinates
     * and both flags are 0.
     */
    public BtypeLocationEntity() {

    }

    public String getBtypeID() {
        return btypeID;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    /**
     * Returns the field for the index, with coordinates boxed as Double and flags as Integer. Any
     * index outside 0..5 hits the default branch and returns null.
     */
    public Object getProperty(int index) {
        Object result = null;
        switch (index) {
            case 0:
                result = btypeID;
                break;
            case 1:
                result = lng;
                break;
            case 2:
                result = lat;
                break;
            case 3:
                result = needUpdate;
                break;
            case 4:
                result = modifiedOn;
                break;
            case 5:
                result = isUpload;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Writes the capitalised external name for each index, in the order that getProperty and
     * setProperty use. An unknown index leaves info.name unchanged.
     */
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "BtypeID";
                break;
            case 1:
                info.name = "Lng";
                break;
            case 2:
                info.name = "Lat";
                break;
            case 3:
                info.name = "NeedUpdate";
                break;
            case 4:
                info.name = "ModifiedOn";
                break;
            case 5:
                info.name = "IsUpload";
                break;
            default:
                break;
        }
    }

    /**
     * Must stay one more than the highest case used in the three index switches.
     */
    public int getPropertyCount() {
        return 6;
    }

    public void setBtypeID(String btypeID) {
        this.btypeID = btypeID;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * btypeID and modifiedOn are cast, so they need a String or null. Numeric slots parse value +
     * "", so a Double 116.4 and the text "116.4" store the same value, while null throws
     * NumberFormatException. needUpdate and isUpload are stored independently, and setting one
     * never changes the other.
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.btypeID = (String) value;
                break;
            case 1:
                this.lng = Double.valueOf(value + "").doubleValue();
                break;
            case 2:
                this.lat = Double.valueOf(value + "").doubleValue();
                break;
            case 3:
                this.needUpdate = Integer.valueOf(value + "").intValue();
                break;
            case 4:
                this.modifiedOn = (String) value;
                break;
            case 5:
                this.isUpload = Integer.valueOf(value + "").intValue();
                break;
            default:
                break;
        }

    }

}
