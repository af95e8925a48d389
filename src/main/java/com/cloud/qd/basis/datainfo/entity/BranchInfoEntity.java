package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * Indexes 0 to 2 are branchId, branchname and isSelected, and getPropertyCount must stay 3.
 * getisSelected/isSelected and setisSelected/setSelected share one field.
 */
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
	public Object getProperty(int arg0) {
		Object property = null;
		switch(arg0){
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
	public void getPropertyAbsInfo(int arg0, AbsPropertyInfo paramPropertyInfo) {
		switch(arg0){
		case 0: 
			paramPropertyInfo.name = "branchId";
			break;
		case 1:
			paramPropertyInfo.name = "branchname";
			break;
		case 2:
			paramPropertyInfo.name = "isSelected";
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
	public void setProperty(int arg0, Object arg1) {
		switch(arg0){
		case 0: 
			branchId = Integer.valueOf(""+arg1);
			break;
		case 1:
			branchname = (String)arg1;
			break;
		case 2:
			// Expects a String. Only "0" means not selected, so any other text, including "false",
			// selects; a null value throws.
			isSelected = !((String)arg1).equals("0");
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
