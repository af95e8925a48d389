/*
 * Holds the criteria for a stock search and turns them into SQL filter text. Each named setter for
 * the five string criteria stores the value and also puts a quoted " AND column = 'value'"
 * fragment into the inherited changedFields map under a fixed key, or removes that key when the
 * value is null or empty. getSelectSql joins whatever fragments are present. The indexed
 * getProperty/setProperty pair reads and writes the same five fields by position but leaves
 * changedFields alone. startIndex, limit and showZero carry paging and display options outside
 * both mechanisms.
 */
package com.cloud.qd.basis.datainfo.search_entiy;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.StringUtil;

import java.io.Serializable;

public class SearchStockEntity extends AbsValueBean implements Serializable {

	private int startIndex = 0;// 起始索引
	private int limit = 20;// 限制
	private String pusercode;
	private String pfullname;
	private String ktypeid;
	private String kfullname;
	private String ptypeid;
	private boolean showZero = true;// 是否显示零库存

	public String getKfullname() {
		return kfullname;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public int getLimit() {
		return limit;
	}

	public String getPfullname() {
		return pfullname;
	}

	/**
	 * Indexes 0 to 4 follow the same order as getPropertyAbsInfo and setProperty; any other index
	 * returns null.
	 */
	@Override
	public Object getProperty(int index) {
		String field = null;
		switch (index) {
		case 0:
			field = this.pusercode;
			break;
		case 1:
			field = this.pfullname;
			break;
		case 2:
			field = this.ktypeid;
			break;
		case 3:
			field = this.kfullname;
			break;
		case 4:
			field = this.ptypeid;
			break;
		}
		return field;
	}

	/**
	 * Index 4 is named "Ptypeid" with a capital P, the same spelling setPtypeid uses as its
	 * changedFields key; an index outside 0 to 4 leaves absPropertyInfo unchanged.
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo absPropertyInfo) {
		switch (index) {
		case 0:
			absPropertyInfo.name = "pusercode";
			break;
		case 1:
			absPropertyInfo.name = "pfullname";
			break;
		case 2:
			absPropertyInfo.name = "ktypeid";
			break;
		case 3:
			absPropertyInfo.name = "kfullname";
			break;
		case 4:
			absPropertyInfo.name = "Ptypeid";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	public String getPtypeid() {
		return ptypeid;
	}

	public String getPusercode() {
		return pusercode;
	}

	/**
	 * Fragments are appended in the key order of changedFields, then passed through
	 * StringUtil.toTrim. For example, pusercode "A01" and ktypeid "K1" give " AND pusercode =
	 * 'A01'" and " AND t.ktypeid = 'K1'" joined together, whatever order the map yields them in.
	 * With no criteria set, the result is toTrim of "".
	 */
	public String getSelectSql() {
		String returnValue = "";
		for (String key : super.changedFields.keySet()) {
			String v = super.changedFields.get(key);
			returnValue += v;
		}
		return StringUtil.toTrim(returnValue);
	}

	public int getStartIndex() {
		return startIndex;
	}

	public boolean isShow_zero() {
		return showZero;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
		// Single quotes are doubled before quoting, so O'Neil becomes 'O''Neil'. The kfullname and
		// ktypeid fragments qualify the column with alias t; the other three setters use bare
		// column names.
		if (kfullname != null && !kfullname.equals("")) {
			super.changedFields.put("kfullname", " AND t.kfullname = '"
					+ kfullname.replace("'", "''") + "'");
		} else {
			if (super.changedFields.containsKey("kfullname")) {
				super.changedFields.remove("kfullname");
			}
		}
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
		if (ktypeid != null && !ktypeid.equals("")) {
			super.changedFields.put("ktypeid", " AND t.ktypeid = '" + ktypeid.replace("'", "''")
					+ "'");
		} else {
			if (super.changedFields.containsKey("ktypeid")) {
				super.changedFields.remove("ktypeid");
			}
		}
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
		if (pfullname != null && !pfullname.equals("")) {
			super.changedFields.put("pfullname", " AND pfullname = '" + pfullname.replace("'", "''")
					+ "'");
		} else {
			if (super.changedFields.containsKey("pfullname")) {
				super.changedFields.remove("pfullname");
			}
		}
	}

	/**
	 * Assigns the field only, so values set here never reach getSelectSql. A non-String value
	 * makes the cast throw ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.pusercode = (String) value;
			break;
		case 1:
			this.pfullname = (String) value;
			break;
		case 2:
			this.ktypeid = (String) value;
			break;
		case 3:
			this.kfullname = (String) value;
			break;
		case 4:
			this.ptypeid = (String) value;
			break;
		}
	}

	public void setPtypeid(String ptypeid) {
		this.ptypeid = ptypeid;
		if (ptypeid != null && !ptypeid.equals("")) {
			super.changedFields.put("Ptypeid", " AND Ptypeid = '" + ptypeid.replace("'", "''")
					+ "'");
		} else {
			if (super.changedFields.containsKey("Ptypeid")) {
				super.changedFields.remove("Ptypeid");
			}
		}
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
		if (pusercode != null && !pusercode.equals("")) {
			super.changedFields.put("pusercode", " AND pusercode = '" + pusercode.replace("'", "''")
					+ "'");
		} else {
			if (super.changedFields.containsKey("pusercode")) {
				super.changedFields.remove("pusercode");
			}
		}
	}

	public void setShow_zero(boolean show_zero) {
		this.showZero = show_zero;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

}
