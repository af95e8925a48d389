/*
 * Collects search criteria and turns them into SQL condition text. Each setter stores its value.
 * When the value is non-empty (or non-negative for isUpload), the setter puts an AND clause into
 * the inherited changedFields map under a fixed key; when the value is cleared, it removes that
 * key. getSelectSql joins the stored clauses. Start and end date share the key "Date", so
 * whichever of the two setters runs last rebuilds the whole range. The index-based property
 * methods cover positions 0 to 4 only and bypass changedFields.
 */
package com.cloud.qd.basis.datainfo.search_entiy;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.StringUtil;

import java.io.Serializable;
import java.util.Set;

public class SearchCheckEntity extends AbsValueBean implements Serializable {

	private    String startDate;
	
	private    String endDate;
	
	private    String number;
	
	private    String etypeid;
	
	private    String ktypeid;
	
	private int isUpload;
	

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
			info.name="ktypeid";
			break;
			default:
				break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * Appends every stored clause in the map's key iteration order, then passes the result to
	 * StringUtil.toTrim. Each clause carries its own leading AND, and an empty map starts from the
	 * empty string.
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
	 * Doubles each single quote so a quote in the value stays part of the literal, e.g. O'K
	 * becomes O''K; null is returned as null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
		if (endDate != null && !endDate.equals("")) {
			// With start S and end E the clause is " AND ( Date >= 'S' AND Date <= 'E' ) "; with
			// no start only the upper bound remains inside the parentheses. A null or empty end
			// leaves any earlier Date clause untouched.
			String lower = startDate != null && !startDate.equals("") ? "Date >= '"+ escapeLiteral(startDate)+"' AND " : "";
			changedFields.put("Date", " AND ( "+lower+"Date <= '"+escapeLiteral(endDate)+"' ) ");
		}
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
		if (etypeid != null && !etypeid.equals("")) {
			changedFields.put("etypeid", " AND t.etypeid = '"+escapeLiteral(etypeid)+"'");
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
			// 2 selects both 2 and 3, giving "AND  IsUpload  in (2,3) ", while 1 gives "AND
			// IsUpload  = 1". A negative value only removes the clause and keeps the old field
			// value.
			String sql = isUpload==2?" in (2,3) ":" = "+isUpload;
			changedFields.put("IsUpload", "AND  IsUpload "+sql);
			this.isUpload = isUpload;
		}
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;

		if (ktypeid != null && !ktypeid.equals("")) {
			changedFields.put("ktypeid", " AND t.ktypeid = '"+escapeLiteral(ktypeid)+"'");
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
			ktypeid=(String) value;
			break;
			default:
				break;
		}

	}


	public void setStartDate(String startDate) {
		this.startDate = startDate;
		if (startDate != null && !startDate.equals("")) {
			changedFields.put("Date", " AND ( Date >= '"+escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
		}
	}

}
