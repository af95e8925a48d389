/*
 * Gathers search criteria and turns them into SQL condition text kept in the inherited
 * changedFields map, one clause per criterion key. String setters store the value and either put
 * an AND clause or remove their key when given null or empty; setIsUpload removes its key for
 * negative input. Both date setters write the single key "Date", so the later call decides the
 * range. getSelectSql concatenates whatever clauses are present. The index-based property methods
 * cover positions 0 to 5 and only assign fields.
 */
package com.cloud.qd.basis.datainfo.search_entiy;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.StringUtil;

import java.io.Serializable;
import java.util.Set;

public class SearchHangEntity extends AbsValueBean implements Serializable {

	private    String startDate;
	
	private    String endDate;
	
	private    String number;
	
	private    String etypeid;
	
	private    String btypeid;
	
	private    String ktypeid;
	/**
	 * Left out of the indexed properties; only a non-negative setIsUpload changes it.
	 */
	private int isUpload;

	public String getBtypeid() {
		return btypeid;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public int getIsUpload() {
		return isUpload;
	}


	public String getKtypeid() {
		return ktypeid;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public Object getProperty(int index) {
		// Indices outside 0 to 5 return null.
		String value=null;
		switch (index) {
		case 0:
			value=startDate;
			break;
		case 1:
			value=endDate;
			break;
		case 2:
			value=number;
			break;
		case 3:
			value=etypeid;
			break;
		case 4:
			value=btypeid;
			break;
		case 5:
			value=ktypeid;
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
			info.name="startDate";
			break;
		case 1:
			info.name="endDate";
			break;
		case 2:
			info.name="number";
			break;
		case 3:
			info.name="etypeid";
			break;
		case 4:
			info.name="btypeid";
			break;
		case 5:
			info.name="ktypeid";
			break;
			default:
				break;
		}
	}

	@Override
	public int getPropertyCount() {
		
		return 6;
	}

	/**
	 * Appends each clause in the map's key iteration order, then passes the text to
	 * StringUtil.toTrim; every clause brings its own AND.
	 */
	public String getSelectSql() {
		Set<String> sets = changedFields.keySet();
		String returnString = "";
		for (String key : sets) {
			String string = changedFields.get(key);
			returnString += string;
		}
		return StringUtil.toTrim(returnString);
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Doubling single quotes keeps a quote in the value inside the quoted literal, e.g. O'K
	 * becomes O''K; null passes through.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void setBtypeid(String btypeid) {
		this.btypeid = btypeid;
		if (btypeid != null && !btypeid.equals("")) {
			changedFields.put("btypeid", " AND t.btypeid = '"+escapeLiteral(btypeid)+"' ");
		} else {
			if (changedFields.containsKey("btypeid")) {
				changedFields.remove("btypeid");
			}
		}
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
		if (endDate != null && !endDate.equals("")) {
			// Both bounds when a start exists: S and E give "AND ( Date >= 'S' AND Date <= 'E' )
			// ", otherwise "AND ( Date <= 'E' ) ". A null or empty end changes nothing in the map.
			if (startDate != null && !startDate.equals("")) {
				changedFields.put("Date", "AND ( Date >= '"+ escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
			} else {
				changedFields.put("Date", "AND ( Date <= '"+escapeLiteral(endDate)+"' ) ");
			}
		}
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
		if (etypeid != null && !etypeid.equals("")) {
			changedFields.put("etypeid", " AND t.etypeid = '"+escapeLiteral(etypeid)+"' ");
		} else {
			if (changedFields.containsKey("etypeid")) {
				changedFields.remove("etypeid");
			}
		}
	}
	public void setIsUpload(int isUpload) {
		if (isUpload < 0) {
			if (changedFields.containsKey("IsUpload")) {
				changedFields.remove("IsUpload");
			}
		} else {
			// Always an equality test, e.g. 2 gives "AND  IsUpload = 2"; a negative value removes
			// the clause and leaves the field as it was.
			changedFields.put("IsUpload", "AND  IsUpload = "+isUpload);
			this.isUpload = isUpload;
		}
	}
	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
		if (ktypeid != null && !ktypeid.equals("")) {
			changedFields.put("ktypeid", " AND t.ktypeid = '"+escapeLiteral(ktypeid)+"' ");
		} else {
			if (changedFields.containsKey("ktypeid")) {
				changedFields.remove("ktypeid");
			}
		}
	}

	public void setNumber(String number) {
		this.number = number;

		if (number != null && !number.equals("")) {
			changedFields.put("number", " AND number like '%"+number.replace("'", "''")+"%' ");
		} else {
			if (changedFields.containsKey("number")) {
				changedFields.remove("number");
			}
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Assigns fields only, so getSelectSql will not see values set here; a non-String value
		// throws ClassCastException.
		switch (index) {
		case 0:
			startDate=(String) value;
			break;
		case 1:
			endDate=(String) value;
			break;
		case 2:
			number=(String) value;
			break;
		case 3:
			etypeid=(String) value;
			break;
		case 4:
			btypeid=(String) value;
			break;
		case 5:
			ktypeid=(String) value;
			break;
			default:
				break;
		}

	}


	public void setStartDate(String startDate) {
		this.startDate = startDate;
		// Builds the full range from the endDate currently held and replaces whatever Date clause
		// the end setter stored under the same key.
		if (startDate != null && !startDate.equals("")) {
			changedFields.put("Date", "AND ( Date >= '"+escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
		}
	}

}
