package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * Indexes 0 to 7 map to the same fields in getProperty, getPropertyAbsInfo and setProperty, and
 * getPropertyCount must stay 8.
 */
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
	public Object getProperty(int paramInt) {
		// The numeric fields are boxed as Integer and Double, so callers get objects for every
		// index.
		Object localObject = null;
        switch(paramInt)
        {
        case 0:
            localObject = Integer.valueOf(batchnumId);
            break;
        case 1:
            localObject = Double.valueOf(qty);
            break;
        case 2:
            localObject = batchNum;
            break;
        case 3:
            localObject = datetime_produce;
            break;
        case 4:
            localObject = ptypeid;
            break;
        case 5:
            localObject = ktypeid;
            break;
        case 6:
            localObject = pfullname;
            break;
        case 7:
            localObject = kfullname;
            break;
        default:
            break;
        }
        return localObject;
	}
	@Override
	public void getPropertyAbsInfo(int paramInt, AbsPropertyInfo paramPropertyInfo) {
		 switch(paramInt)
	        {
	        case 0:
	            paramPropertyInfo.name = "batchnum_id";
	            break;
	        case 1:
	            paramPropertyInfo.name = "qty";
	            break;
	        case 2:
	            paramPropertyInfo.name = "batchNum";
	            break;
	        case 3:
	            paramPropertyInfo.name = "datetime_produce";
	            break;
	        case 4:
	            paramPropertyInfo.name = "ptypeid";
	            break;
	        case 5:
	            paramPropertyInfo.name = "ktypeid";
	            break;
	        case 6:
	            paramPropertyInfo.name = "pfullname";
	            break;
	        case 7:
	            paramPropertyInfo.name = "kfullname";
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
	public void setProperty(int paramInt, Object paramObject) {
		// Indexes 0 and 1 parse the value's toString, so a numeric String or a boxed number both
		// work, while null throws. The other indexes cast to String, so any non-String value
		// throws ClassCastException.
		switch(paramInt)
        {
        case 0:
            batchnumId = Integer.parseInt(paramObject.toString());
            break;
        case 1:
            qty = Double.parseDouble(paramObject.toString());
            break;
        case 2:
            batchNum = (String)paramObject;
            break;
        case 3:
            datetime_produce= (String)paramObject;
            break;
        case 4:
            ptypeid = (String)paramObject;
            break;
        case 5:
            ktypeid = (String)paramObject;
            break;
        case 6:
            pfullname = (String)paramObject;
            break;
        case 7:
            kfullname = (String)paramObject;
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
