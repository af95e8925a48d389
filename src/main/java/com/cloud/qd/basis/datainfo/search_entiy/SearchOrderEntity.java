/*
 * Collects order search criteria and converts them into SQL condition text stored in the inherited
 * changedFields map, one key per criterion. Each string setter stores its value and then adds an
 * AND clause or, for null or empty input, removes its key. setIsUpload and setOrderState remove
 * theirs for negative input. The two date setters share the key "Date". getSelectSql concatenates
 * the clauses, and the index-based property methods expose positions 0 to 6, including orderState,
 * without touching changedFields.
 */
package com.cloud.qd.basis.datainfo.search_entiy;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.view.basis.util.StringUtil;

import java.io.Serializable;
import java.util.Set;

public class SearchOrderEntity extends AbsValueBean implements Serializable {
	
	private    String startDate;
	
	private    String endDate;
	
	private    String number;
	
	private    String etypeid;
	
	private    String btypeid;
	
	private    String ktypeid;
	
	private int isUpload;
	/**
	 * Negative values are stored too, but they clear the OrderOver clause instead of adding one.
	 */
	private int orderState;
	
	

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

	public int getOrderState() {
		return orderState;
	}

	@Override
	public Object getProperty(int index) {
		// Object rather than String because index 6 returns orderState boxed as an Integer;
		// indices outside 0 to 6 return null.
		Object value=null;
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
		case 6:
			value=orderState;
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
		case 6:
			info.name="orderState";
			break;
			default:
				break;
		}
	}

	@Override
	public int getPropertyCount() {
		
		return 7;
	}

	/**
	 * Concatenates the clauses in the map's key iteration order and passes the result to
	 * StringUtil.toTrim.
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
	 * Doubles single quotes, e.g. O'K becomes O''K; null is returned as null.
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
			// With no start the clause is "AND ( Date <= 'E' ) "; with start S it becomes the full
			// range "AND ( Date >= 'S' AND Date <= 'E' ) ". A null or empty end leaves the map
			// unchanged.
			if (startDate == null || startDate.equals("")) {
				changedFields.put("Date", "AND ( Date <= '"+escapeLiteral(endDate)+"' ) ");
			} else {
				changedFields.put("Date", "AND ( Date >= '"+ escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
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
			// Plain equality with a leading space, e.g. 1 gives " AND  IsUpload = 1"; negative
			// input removes the clause and does not update the field.
			changedFields.put("IsUpload", " AND  IsUpload = "+isUpload);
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

	public void setOrderState(int orderState) {
		this.orderState = orderState;
		if (orderState < 0) {
			if (changedFields.containsKey("orderState")) {
				changedFields.remove("orderState");
			}
		} else {
			// The state is compared against the OrderOver column, e.g. 0 gives " AND OrderOver =
			// 0".
			changedFields.put("orderState", " AND OrderOver = "+orderState);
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
			btypeid=(String) value;
			break;
		case 5:
			ktypeid=(String) value;
			break;
		case 6:
			// Uses toString so both Integer and String inputs work, e.g. "1" or 1 sets orderState
			// to 1. A null value throws NullPointerException and non-numeric text throws
			// NumberFormatException. The OrderOver clause is not updated here.
			orderState =Integer.parseInt(value.toString());
			break;	
			default:
				break;
		}

	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
		if (startDate != null && !startDate.equals("")) {
			// Rebuilds the Date clause as a full range using the endDate held at this moment.
			changedFields.put("Date", "AND ( Date >= '"+ escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
		}
	}

}
