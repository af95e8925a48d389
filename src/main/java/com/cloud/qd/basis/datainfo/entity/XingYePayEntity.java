/*
 * Holds the binding settings for a payment account as six string fields. They are exposed through
 * underscore-named bean accessors and through numbered property slots 0 to 5. getProperty,
 * getPropertyAbsInfo and setProperty use the same numbering, and getPropertyCount returns 6, so
 * all four must change together. The property names use underscores (mch_id, device_info,
 * store_name, store_appid, op_user) while the Java fields use camel case, so external text must
 * match the slot names, not the field names.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 兴业银行绑定商家信息
 */
public class XingYePayEntity extends AbsValueBean  implements Serializable{
	
	private String appid;
	private String mchId;
	private String deviceInfo;
	private String storeName;
	private String storeAppid;
	private String opUser;
	
	public String getAppid() {
		return appid;
	}
	
	public String getDevice_info() {
		return deviceInfo;
	}
	public String getMch_id() {
		return mchId;
	}
	public String getOp_user() {
		return opUser;
	}
	@Override
	public Object getProperty(int id) {
		// Declared as String because every slot holds text; unknown ids give null.
		String value=null;
		switch (id) {
		case 0:
			value = appid;
			break;
		case 1:
			value = mchId;
			break;
		case 2:
			value = deviceInfo;
			break;
		case 3:
			value = storeName;
			break;
		case 4:
			value = storeAppid;
			break;
		case 5:
			value = opUser;
			break;
			default:
			break;
		}
		return value;
	}
	@Override
	public void getPropertyAbsInfo(int id, AbsPropertyInfo propertyInfo) {
		switch (id) {
		case 0:
			propertyInfo.name = "appid";
			break;
		case 1:
			propertyInfo.name = "mch_id";
			break;
		case 2:
			propertyInfo.name = "device_info";
			break;
		case 3:
			propertyInfo.name = "store_name";
			break;
		case 4:
			propertyInfo.name = "store_appid";
			break;
		case 5:
			propertyInfo.name = "op_user";
			break;

		}
	}
	@Override
	public int getPropertyCount() {
		return 6;
	}
	public String getStore_appid() {
		return storeAppid;
	}
	
	public String getStore_name() {
		return storeName;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
	
	public void setDevice_info(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	public void setMch_id(String mchId) {
		this.mchId = mchId;
	}
	public void setOp_user(String opUser) {
		this.opUser = opUser;
	}
	@Override
	public void setProperty(int id, Object value) {
		// Each value is cast to String, so a non-String value throws ClassCastException. Ids
		// outside 0 to 5 are ignored.
		switch (id) {
		case 0:
			appid = (String) value;
			break;
		case 1:
			mchId= (String) value;
			break;
		case 2:
			deviceInfo = (String) value;
			break;
		case 3:
			storeName = (String) value;
			break;
		case 4:
			storeAppid = (String) value;
			break;
		case 5:
			opUser = (String) value;
			break;
		}
	}
	public void setStore_appid(String storeAppid) {
		this.storeAppid = storeAppid;
	}
	public void setStore_name(String storeName) {
		this.storeName = storeName;
	}

        
}
