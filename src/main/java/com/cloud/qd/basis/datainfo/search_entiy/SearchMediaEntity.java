/*
 * Holds two search criteria and, for each non-empty value, stores an equality clause in the
 * inherited changedFields map under "OperaterID" or "BtypeID". The setters ignore null or empty
 * input, so once set, a value and its clause stay until replaced. getPropertyAbsInfo reports the
 * capitalized names that match these keys.
 */
package com.cloud.qd.basis.datainfo.search_entiy;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class SearchMediaEntity extends AbsValueBean implements Serializable {
		
	private String operaterID;
	
	private String btypeID;

	public String getBtypeID() {
		return btypeID;
	}

	public String getOperaterID() {
		return operaterID;
	}

	@Override
	public Object getProperty(int index) {
		String value=null;
		switch (index) {
		case 0:
			value=operaterID;
			break;
		case 1:
			value=btypeID;
			break;
			default:
				break;
		}
		return value;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name="OperaterID";
			break;
		case 1:
			info.name="BtypeID";
			break;
			default:
				break;
		}
		
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * A value of B stores "AND  BtypeID = 'B' ".
	 */
	public void setBtypeID(String btypeID) {
		if (btypeID != null && !btypeID.equals("")) {
			this.btypeID = btypeID;
			changedFields.put("BtypeID", "AND  BtypeID = '"+escapeLiteral(btypeID)+"' ");
		}
	}

	public void setOperaterID(String operaterID) {
		if (operaterID != null && !operaterID.equals("")) {
			this.operaterID = operaterID;
			changedFields.put("OperaterID", "AND  OperaterID = '"+escapeLiteral(operaterID)+"' ");
		}
	}

	/**
	 * Writes the fields directly, skipping both the empty check and changedFields.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			operaterID=(String) value;
			break;
		case 1:
			btypeID=(String) value;
			break;
			default:
				break;
		}
	}

	

}
