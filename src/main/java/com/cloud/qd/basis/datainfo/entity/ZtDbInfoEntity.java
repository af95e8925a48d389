/*
 * Describes one shared database entry with a display order, a name, a description and a selection
 * flag, exposed through four numbered property slots and bean accessors. Slot 0 is the order,
 * under the name Ztorder, and slot 3 is the flag, under isSelected. getProperty,
 * getPropertyAbsInfo and setProperty share this numbering. Two getter and setter pairs read and
 * write the same selected field.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

/*
 * 生掌通分享数据库信息实体
 * */
public class ZtDbInfoEntity extends AbsValueBean implements Serializable {
	private  String dbname;//服务器返回的数据库名称
	private  String fullname;//数据库描述 
	private  boolean selected;//是否选中
	private  int order;
	
	public String getDbname() {
		return dbname;
	}
	public String getFullname() {
		return fullname;
	}
	public int getOrder() {
		return order;
	}
	@Override
	public Object getProperty(int id) {
		Object value = null;
		switch (id) {
		case 0:
			value = order;
			break;
		case 1:
			value = dbname;
			break;
		case 2:
			value = fullname;
			break;
		case 3:
			value = selected;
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
			propertyInfo.name = "Ztorder";
			break;
		case 1:
			propertyInfo.name = "dbname";
			break;
		case 2:
			propertyInfo.name = "fullname";
			break;
		case 3:
			propertyInfo.name = "isSelected";
			break;
		
		}
		
	}
	@Override
	public int getPropertyCount() {
		return 4;
	}
	public boolean getisSelected() {
		return selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	
	@Override
	public void setProperty(int id, Object value) {
		switch (id) {
		case 0:
			// Parses the value's text, so 2 and "2" both give 2.
			order =  Integer.valueOf(""+value);
			break;
		case 1:
			dbname = (String) value;
			break;
		case 2:
			fullname = (String) value;
			break;
		case 3:
			// Expects a String: "0" clears the flag and any other text sets it, while null or a
			// Boolean fails.
			selected =  !((String) value).equals("0");
			break;
		}
		
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setisSelected(boolean selected) {
		this.selected = selected;
	}
	   
}
