/*
 * Holds one category record for AbsValueBean index access: id, name, code, full path and leaf
 * flag. Indices 0 to 4 are aligned in getProperty, getPropertyAbsInfo and setProperty, and
 * getPropertyCount returns 5 to match. Fields start as id 1, leaf flag 1 and empty strings, so an
 * unfilled instance reads as a leaf with id 1 and no name.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class BtypeCategory extends AbsValueBean implements Serializable {
	
	private int bcategoryid = 1; //分类ID
	private String bcategoryname = ""; //分类名称
	private String bcategorycode = "";
	private String bfullpath = "";
	private int bisleaf = 1; 
	public static long getSerialversionuid() {
		return -8848120372374708405L;
	}
    public String getBcategorycode() {
		return bcategorycode;
	}
	public int getBcategoryid() {
		return bcategoryid;
	}
	public String getBcategoryname() {
		return bcategoryname;
	}
	public String getBfullpath() {
		return bfullpath;
	}
	public int getBisleaf() {
		return bisleaf;
	}
	@Override
	public Object getProperty(int index) {
		// The int fields come back boxed as Integer. An index outside 0 to 4 returns null.
		Object property = null;
		switch(index){
		case 0: //分类ID
			property = bcategoryid;
			break;
		case 1://分类名称
			property = bcategoryname;
			break;
		case 2:
			property = bcategorycode;
			break;
		case 3://分类全路径
			property = bfullpath;
			break;
		case 4://是否叶节点
			property = bisleaf;
			break;
		default:
			break;
		}
		return property;
	}
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		// These keys match the field names exactly. An unknown index leaves info unchanged.
		switch(index){
		case 0: 
			info.name = "bcategoryid";
			break;
		case 1:
			info.name = "bcategoryname";
			break;
		case 2:
			info.name = "bcategorycode";
			break;
		case 3:
			info.name = "bfullpath";
			break;
		case 4:
			info.name = "bisleaf";
			break;
		default:
			break;
		}
	}
	@Override
	public int getPropertyCount() {
		return 5;
	}
    public void setBcategorycode(String bcategorycode) {
		this.bcategorycode = bcategorycode;
	}
	public void setBcategoryid(int bcategoryid) {
		this.bcategoryid = bcategoryid;
	}
	public void setBcategoryname(String bcategoryname) {
		this.bcategoryname = bcategoryname;
	}
	public void setBfullpath(String bfullpath) {
		this.bfullpath = bfullpath;
	}
	public void setBisleaf(int bisleaf) {
		this.bisleaf = bisleaf;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0: 
			// Parses ""+value, so both an Integer and a numeric String are accepted, while null or
			// non-numeric text throws NumberFormatException. The same applies at index 4.
			bcategoryid = Integer.valueOf(""+value);
			break;
		case 1:
			// String cases cast the value and throw ClassCastException for a non-String. A null
			// value is stored as null, replacing the "" default.
			bcategoryname = (String)value;
			break;
		case 2:
			bcategorycode = (String)value;
			break;
		case 3:
			bfullpath = (String)value;
			break;
		case 4:
			bisleaf = Integer.valueOf(""+value);
			break;
		default:
			break;
		}
	}
	
}
