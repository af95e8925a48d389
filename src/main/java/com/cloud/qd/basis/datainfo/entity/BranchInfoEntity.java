/*
 * Holds a branch's id, name and selection flag for AbsValueBean index access, with indices 0 to 2
 * aligned across getProperty, getPropertyAbsInfo and setProperty. The flag has two getters and two
 * setters, and all of them read or write the same field.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class BranchInfoEntity extends AbsValueBean implements Serializable {
	private int branchId;
	private String branchname;
	private boolean isSelected;
	
	public int getBranchId() {
		return branchId;
	}

	public String getBranchname() {
		return branchname;
	}

	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch(index){
		case 0: 
			property = branchId;
			break;
		case 1: 
			property = branchname;
			break;
		case 2:
			property = isSelected;
			break;
		}
		return property;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch(index){
		case 0: 
			info.name = "branchId";
			break;
		case 1:
			info.name = "branchname";
			break;
		case 2:
			info.name = "isSelected";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}
    public boolean getisSelected(){
    	return isSelected;
    }
    public boolean isSelected(){
    	return isSelected;
    }
	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public void setBranchname(String branchname) {
		this.branchname = branchname;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Index 2 expects a String: "0" gives false and any other text gives true. A Boolean value
		// throws ClassCastException and null throws NullPointerException. Index 0 parses ""+value
		// as an int.
		switch(index){
		case 0: 
			branchId = Integer.valueOf(""+value);
			break;
		case 1:
			branchname = (String)value;
			break;
		case 2:
			isSelected = !((String)value).equals("0");
			break;
		}
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setisSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
