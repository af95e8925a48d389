/*
 * An entity with twelve fields that ksoap2 reads and writes by index. getProperty,
 * getPropertyAbsInfo and setProperty all use the same order from 0 to 11, and getPropertyCount
 * reports 12. setProperty converts incoming values to the field types. The other methods are plain
 * getters and setters.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

	public class AtypeEntity extends AbsValueBean implements
		Serializable {
	private String	atypeId			;//	主键ID
	private String	parId			;//	父主键
	private short			leveal			;//	层
	private int		asonnum			;//	子层数
	private String	afullname		;//	系列名称
	private String	aname			;//	显示名称
	private String	ausercode		;//	排序码
	private double			Total			;//	额度
	private boolean				deleted			;//	0有效1删除
	private String	anamepy			;//	拼音
	private int		updatetag		;//	同步时间戳
	private String	ModifiedOn		;//	更新日期时间
	

	/**
	 * 主键ID
	 */
	public String getAtypeid() {
		return this.atypeId;
	}

	public void setAtypeid(String newAtypeid) {
		this.atypeId = newAtypeid;
	}

	/**
	 * 父主键
	 */
	public String getParid() {
		return this.parId;
	}

	public void setParid(String newParid) {
		this.parId = newParid;
	}

	/**
	 * 层
	 */
	public short getLeveal() {
		return this.leveal;
	}

	public void setLeveal(short newLeveal) {
		this.leveal = newLeveal;
	}

	/**
	 * 子层数
	 */
	public int getAsonnum() {
		return this.asonnum;
	}

	public void setAsonnum(int newAsonnum) {
		this.asonnum = newAsonnum;
	}

	/**
	 * 系列名称
	 */
	public String getAfullname() {
		return this.afullname;
	}

	public void setAfullname(String newAfullname) {
		this.afullname = newAfullname;
	}

	/**
	 * 显示名称
	 */
	public String getAname() {
		return this.aname;
	}

	public void setAname(String newAname) {
		this.aname = newAname;
	}

	/**
	 * 排序码
	 */
	public String getAusercode() {
		return this.ausercode;
	}

	public void setAusercode(String newAusercode) {
		this.ausercode = newAusercode;
	}

	/**
	 * 额度
	 */
	public double getTotal() {
		return this.Total;
	}

	public void setTotal(double newTotal) {
		this.Total = newTotal;
	}

	/**
	 * 0有效1删除
	 */
	public boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(boolean newDeleted) {
		this.deleted = newDeleted;
	}

	/**
	 * 拼音
	 */
	public String getAnamepy() {
		return this.anamepy;
	}

	public void setAnamepy(String newAnamepy) {
		this.anamepy = newAnamepy;
	}

	/**
	 * 同步时间戳
	 */
	public int getUpdatetag() {
		return this.updatetag;
	}

	public void setUpdatetag(int newUpdatetag) {
		this.updatetag = newUpdatetag;
	}

	/**
	 * 更新日期时间
	 */
	public String getModifiedOn() {
		return this.ModifiedOn;
	}

	public void setModifiedOn(String newModifiedOn) {
		this.ModifiedOn = newModifiedOn;
	}

	@Override
	public Object getProperty(int index) {
		Object value = null;
		// An index outside 0 to 11 returns null.
		switch (index) {
		case 0:
			value = this.atypeId;
			break;
		case 1:
			value = this.parId;
			break;
		case 2:
			// Primitive fields are returned boxed, as Short, Integer, Double or Boolean.
			value = this.leveal;
			break;
		case 3:
			value = this.asonnum;
			break;
		case 4:
			value = this.afullname;
			break;
		case 5:
			value = this.aname;
			break;
		case 6:
			value = this.ausercode;
			break;
		case 7:
			value = this.Total;
			break;
		case 8:
			value = this.deleted;
			break;
		case 9:
			value = this.anamepy;
			break;
		case 10:
			value = this.updatetag;
			break;
		case 11:
			value = this.ModifiedOn;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		AbsPropertyInfo pi = info;
		// These names are the wire property names. Some differ in case from the Java fields, for
		// example "atypeid" for atypeId. An index outside the range leaves info unchanged.
		switch (index) {
		case 0:
			pi.name = "atypeid";
			break;
		case 1:
			pi.name = "parid";
			break;
		case 2:
			pi.name = "leveal";
			break;
		case 3:
			pi.name = "asonnum";
			break;
		case 4:
			pi.name = "afullname";
			break;
		case 5:
			pi.name = "aname";
			break;
		case 6:
			pi.name = "ausercode";
			break;
		case 7:
			pi.name = "Total";
			break;
		case 8:
			pi.name = "deleted";
			break;
		case 9:
			pi.name = "anamepy";
			break;
		case 10:
			pi.name = "updatetag";
			break;
		case 11:
			pi.name = "ModifiedOn";
			break;
		}
	}

	/**
	 * 属性数目
	 */
	@Override
	public int getPropertyCount() {
		// This count must match the cases in the three index switches. A larger count would yield
		// null values and properties without names.
		return 12;
	}

	@Override
	public void setProperty(int index, Object value) {
		// An index outside 0 to 11 is ignored.
		switch (index) {
		case 0:
			// The value must be a String or null, or the cast throws.
			this.atypeId = (String) value;
			break;
		case 1:
			this.parId = (String) value;
			break;
		case 2:
			// The value is parsed from its toString, so both "3" and a numeric object holding 3
			// give 3. A null value throws.
			this.leveal = Short.parseShort(value.toString());
			break;
		case 3:
			// Appending "" turns null into "null", which then fails integer parsing.
			this.asonnum = Integer.valueOf(value + "");
			break;
		case 4:
			this.afullname = (String) value;
			break;
		case 5:
			this.aname = (String) value;
			break;
		case 6:
			this.ausercode = (String) value;
			break;
		case 7:
			// "12.5" becomes 12.5. A value that is not numeric throws NumberFormatException.
			this.Total = Double.valueOf(value + "");
			break;
		case 8:
			// Only the exact string "0" gives false. "1", "true" or "" all give true. A value that
			// is not a String fails the cast.
			this.deleted = !((String)value).equals("0");
			break;
		case 9:
			this.anamepy = (String) value;
			break;
		case 10:
			// This uses the same conversion as asonnum, so "42" gives 42.
			this.updatetag = Integer.valueOf(value + "");
			break;
		case 11:
			this.ModifiedOn = (String) value;
			break;
		}
	}


}
