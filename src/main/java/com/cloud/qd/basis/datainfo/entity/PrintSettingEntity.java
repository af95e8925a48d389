/*
 * Holds one named setting (type, name, value and module) under the indexed AbsValueBean contract,
 * with four indexes whose names in getPropertyAbsInfo match the field names exactly. Instances
 * serve as the elements of the list held by PrintConfigEntity. Text fields start as empty strings
 * and the type starts at 0.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class PrintSettingEntity extends AbsValueBean implements Serializable{
	
	private int settingType=0;//设置参数类型
	private String settingName="";//设置参数名称
	private String settingValue="";//设置参数值
	private String settingModule="";//设置参数模块分类 
	
	
	public PrintSettingEntity(){};
	
	public int getSettingType(){
		return this.settingType;
	}
	
	public String getSettingName(){
		return this.settingName;
	}
	
	public String getSettingValue(){
		return this.settingValue;
	}
	
	public String getSettingModule(){
		return this.settingModule;
	}
	
	/**
	 * Index 0 returns the type boxed as an Integer; indexes outside 0..3 return null.
	 */
	@Override
	public Object getProperty(int ind) {
		Object val=null;
		switch(ind)
		{
			case 0:val=this.settingType;break;
			case 1:val=this.settingName;break;
			case 2:val=this.settingValue;break;
			case 3:val=this.settingModule;break;
		}
		return val;
	}
	
	@Override
	public void getPropertyAbsInfo(int ind, AbsPropertyInfo absinfo) {
		switch(ind)
		{
			case 0:absinfo.name="settingType";break;
			case 1:absinfo.name="settingName";break;
			case 2:absinfo.name="settingValue";break;
			case 3:absinfo.name="settingModule";break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	public void setSettingModule(String settingModule) {
		this.settingModule = settingModule;
	}

	public void setSettingName(String settingName) {
		this.settingName = settingName;
	}

	public void setSettingType(int settingType) {
		this.settingType = settingType;
	}

	public void setSettingValue(String settingValue) {
		this.settingValue = settingValue;
	}

	/**
	 * Only index 0 is parsed, through ""+val, so null or non-numeric text throws
	 * NumberFormatException there. The text indexes are cast directly, so a non-String value
	 * throws ClassCastException and null is stored as null. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int ind, Object val) {
		switch(ind)
		{
			case 0:this.settingType=Integer.parseInt(""+val);break;
			case 1:this.settingName=(String) val;break;
			case 2:this.settingValue=(String) val;break;
			case 3:this.settingModule=(String) val;break;
		}
	}
}
