/*
 * Holds one batch record for AbsValueBean index access: batch id, quantity, batch number,
 * production date, the ptypeid and ktypeid identifiers, and the pfullname and kfullname names.
 * Indices 0 to 7 name the same field in getProperty, getPropertyAbsInfo and setProperty, and
 * getPropertyCount returns 8 to match. The String fields start as null.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class BatchNumEnity extends AbsValueBean implements Serializable{
	
	private int batchnumId;
	private double qty;
	private String batchNum;
	private String datetime_produce;
	private String ptypeid;
	private String ktypeid;
	private String pfullname;
	private String kfullname;
	public String getBatchNum() {
		return batchNum;
	}
	/**
	 * The accessor pair for batchnumId is named after the property key "batchnum_id" used at index
	 * 0, not after the field.
	 */
	public int getBatchnum_id() {
		return batchnumId;
	}
	public String getDatetime_produce() {
		return datetime_produce;
	}
	public String getKfullname() {
		return kfullname;
	}
	public String getKtypeid() {
		return ktypeid;
	}
	public String getPfullname() {
		return pfullname;
	}
	@Override
	public Object getProperty(int index) {
		// Numbers are boxed explicitly. An unknown index returns null.
		Object value = null;
        switch(index)
        {
        case 0:
            value = Integer.valueOf(batchnumId);
            break;
        case 1:
            value = Double.valueOf(qty);
            break;
        case 2:
            value = batchNum;
            break;
        case 3:
            value = datetime_produce;
            break;
        case 4:
            value = ptypeid;
            break;
        case 5:
            value = ktypeid;
            break;
        case 6:
            value = pfullname;
            break;
        case 7:
            value = kfullname;
            break;
        default:
            break;
        }
        return value;
	}
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		 // These strings are the property keys for indices 0 to 7. An unknown index leaves info
		 // unchanged.
		 switch(index)
	        {
	        case 0:
	            info.name = "batchnum_id";
	            break;
	        case 1:
	            info.name = "qty";
	            break;
	        case 2:
	            info.name = "batchNum";
	            break;
	        case 3:
	            info.name = "datetime_produce";
	            break;
	        case 4:
	            info.name = "ptypeid";
	            break;
	        case 5:
	            info.name = "ktypeid";
	            break;
	        case 6:
	            info.name = "pfullname";
	            break;
	        case 7:
	            info.name = "kfullname";
	            break;
	        default:
	            break;
	        }
	}
	@Override
	public int getPropertyCount() {
		return 8;
	}
	public String getPtypeid() {
		return ptypeid;
	}
	public double getQty() {
		return qty;
	}
	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
	}
	public void setBatchnum_id(int batchnumId) {
		this.batchnumId = batchnumId;
	}
	public void setDatetime_produce(String datetime_produce) {
		this.datetime_produce = datetime_produce;
	}
	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}
	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}
	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}
	@Override
	public void setProperty(int index, Object value) {
		// Numeric cases parse value.toString(), so a null value throws NullPointerException.
		// Integer.parseInt rejects decimal text, so a Double 5.0 at index 0 throws
		// NumberFormatException, while index 1 accepts both "5" and "5.0". String cases cast and
		// throw ClassCastException for other types. An unknown index does nothing.
		switch(index)
        {
        case 0:
            batchnumId = Integer.parseInt(value.toString());
            break;
        case 1:
            qty = Double.parseDouble(value.toString());
            break;
        case 2:
            batchNum = (String)value;
            break;
        case 3:
            datetime_produce= (String)value;
            break;
        case 4:
            ptypeid = (String)value;
            break;
        case 5:
            ktypeid = (String)value;
            break;
        case 6:
            pfullname = (String)value;
            break;
        case 7:
            kfullname = (String)value;
            break;
        default:
            break;
        }
	}
	public void setPtypeid(String ptypeid) {
		this.ptypeid = ptypeid;
	}
	public void setQty(double qty) {
		this.qty=qty; 
	}
	

}
