/*
 * Holds one warehouse record, with 13 numbered property slots shared by getProperty,
 * getPropertyAbsInfo and setProperty, plus plain bean accessors on the same fields. Slot numbers
 * run from 0 to 12 and getPropertyCount returns 13, so the three switches and the count must stay
 * aligned. setProperty turns incoming text into the field types, while the bean setters assign
 * values without conversion or change tracking. Ids outside the range are ignored on write and
 * give null on read.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 仓库
 */
public class StockEntity extends AbsValueBean implements Serializable {

	private String ktypeid;
	private String parid;
	private short leveal;
	private int ksonnum;
	private int soncount;
	private String kfullname;
	private String kusercode;
	private String knamepy;
	private int isStop;
	private int updatetag;
	private boolean deleted;
	private String modifiedOn;

	/**
	 * Starts at 1 unless setHasright or slot 12 changes it.
	 */
	private int hasright = 1;// 仓库权限

	public boolean getDeleted() {
		return deleted;
	}

	public int getHasright() {
		return hasright;
	}

	public int getIsStop() {
		return isStop;
	}

	public String getKfullname() {
		return kfullname;
	}

	public String getKnamepy() {
		return knamepy;
	}

	public int getKsonnum() {
		return ksonnum;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public String getKusercode() {
		return kusercode;
	}

	/**
	 * 级别
	 * 
	 * @return
	 */
	public short getLeveal() {
		return leveal;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getParid() {
		return parid;
	}

	@Override
	public Object getProperty(int id) {
		Object value = null;
		// Primitive fields come back boxed, such as a Short for slot 2 and a Boolean for slot 7.
		switch (id) {
		case 0:
			value = ktypeid;
			break;
		case 1:
			value = parid;
			break;
		case 2:
			value = leveal;
			break;
		case 3:
			value = ksonnum;
			break;
		case 4:
			value = soncount;
			break;
		case 5:
			value = kfullname;
			break;
		case 6:
			value = kusercode;
			break;
		case 7:
			value = deleted;
			break;
		case 8:
			value = knamepy;
			break;
		case 9:
			value = isStop;
			break;
		case 10:
			value = updatetag;
			break;
		case 11:
			value = modifiedOn;
			break;
		case 12:
			value = hasright;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyAbsInfo(int id, AbsPropertyInfo propertyInfo) {
		// Property names match the field names except for slot 11, which uses ModifiedOn.
		switch (id) {
		case 0:
			propertyInfo.name = "ktypeid";
			break;
		case 1:
			propertyInfo.name = "parid";
			break;
		case 2:
			propertyInfo.name = "leveal";
			break;
		case 3:
			propertyInfo.name = "ksonnum";
			break;
		case 4:
			propertyInfo.name = "soncount";
			break;
		case 5:
			propertyInfo.name = "kfullname";
			break;
		case 6:
			propertyInfo.name = "kusercode";
			break;
		case 7:
			propertyInfo.name = "deleted";
			break;
		case 8:
			propertyInfo.name = "knamepy";
			break;
		case 9:
			propertyInfo.name = "isStop";
			break;
		case 10:
			propertyInfo.name = "updatetag";
			break;
		case 11:
			propertyInfo.name = "ModifiedOn";
			break;
		case 12:
			propertyInfo.name = "hasright";
			break;
		}

	}

	@Override
	public int getPropertyCount() {

		return 13;
	}

	/**
	 * 子仓库数
	 * 
	 * @return
	 */
	public int getSoncount() {
		return soncount;
	}

	/**
	 * 更新标志
	 * 
	 * @return
	 */
	public int getUpdatetag() {
		return updatetag;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setHasright(int hasright) {
		this.hasright = hasright;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}

	public void setKnamepy(String knamepy) {
		this.knamepy = knamepy;
	}

	public void setKsonnum(int ksonnum) {
		this.ksonnum = ksonnum;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public void setKusercode(String kusercode) {
		this.kusercode = kusercode;
	}

	/**
	 * 级别
	 * 
	 * @param leveal
	 */
	public void setLeveal(short leveal) {
		this.leveal = leveal;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setParid(String parid) {
		this.parid = parid;
	}

	@Override
	public void setProperty(int id, Object value) {
		switch (id) {
		case 0:
			ktypeid = (String) value;
			break;
		case 1:
			parid = (String) value;
			break;
		case 2:
			// Parses the value's text, so "3" and 3 both give 3. Text outside the short range
			// throws NumberFormatException.
			leveal = Short.parseShort(value.toString());
			break;
		case 3:
			// Integer.valueOf runs on the concatenated text, so null becomes "null" and fails to
			// parse.
			ksonnum =  Integer.valueOf(""+value);
			break;
		case 4:
			soncount =  Integer.valueOf(""+value);
			break;
		case 5:
			kfullname = (String) value;
			break;
		case 6:
			kusercode = (String) value;
			break;
		case 7:
			// Needs a String: "0" gives false, and any other text, such as "1" or "true", gives
			// true. A Boolean value fails the cast.
			deleted =  !((String) value).equals("0");
			break;
		case 8:
			knamepy = (String) value;
			break;
		case 9:
			isStop =  Integer.valueOf(""+value);
			break;
		case 10:
			updatetag =  Integer.valueOf(""+value);
			break;
		case 11:
			modifiedOn = (String) value;
			break;
		case 12:
			hasright =  Integer.valueOf(""+value);
			break;
		}
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}

}
