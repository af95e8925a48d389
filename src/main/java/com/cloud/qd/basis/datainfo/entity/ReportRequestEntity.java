/*
 * Carries the parameters of a report request: user, database name, report name, a date range and
 * seven id filters, all as strings that start empty rather than null. The static toJson turns a
 * request into a JSON string with one key per field, each named like its field. The same twelve
 * values are also reachable by index through the overridden getProperty, setProperty,
 * getPropertyAbsInfo and getPropertyCount. The index order 0 to 11 must agree across the three
 * switch methods and the count, so a new field needs a case in each and a larger count.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求实体
 * 
 *
 * 
 */
public class ReportRequestEntity extends AbsValueBean implements Serializable{
	
	/**
	 * Because of the empty-string defaults, a request built without setters still yields "" in
	 * toJson and getProperty. A setter can still store null, since none of them checks its
	 * argument.
	 */
	private String userId = "";
	private String dbname = "";
	private String reportName = "";
	private String startDate = "";
	private String endDate = "";
	private String branchIds = "";
	private String partnerIds = "";
	private String warehouseIds = "";
	private String handleEmployeeIds = "";
	private String departmentIds = "";
	private String goodsIds = "";
	private String billTypeIds = "";

	/**
	 * Returns null when request is null or when a put fails. Otherwise it returns the JSON text,
	 * which is also printed to standard output on each call.
	 */
	public static String toJson(ReportRequestEntity request) {
	    String json = null;
		if(request != null){
			JSONObject job = new JSONObject();
			try {
				job.put("userId", request.getUserId());
				job.put("dbname", request.getDbname());
				job.put("reportName", request.getReportName());
				job.put("startDate", request.getStartDate());
				job.put("endDate", request.getEndDate());
				job.put("branchIds", request.getBranchIds());
				job.put("partnerIds", request.getPartnerIds());
				job.put("warehouseIds", request.getWarehouseIds());
				job.put("handleEmployeeIds", request.getHandleEmployeeIds());
				job.put("departmentIds", request.getDepartmentIds());
				job.put("goodsIds", request.getGoodsIds());
				job.put("billTypeIds", request.getBillTypeIds());
				json = job.toString();
				System.out.println(json);
			} catch (JSONException e) {
				// The failure is only printed and json keeps its null value, so callers get null
				// rather than an exception.
				e.printStackTrace();
			}
		}
		return json;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setBranchIds(String branchIds) {
		this.branchIds = branchIds;
	}

	public void setPartnerIds(String partnerIds) {
		this.partnerIds = partnerIds;
	}

	public void setWarehouseIds(String warehouseIds) {
		this.warehouseIds = warehouseIds;
	}

	public void setHandleEmployeeIds(String handleEmployeeIds) {
		this.handleEmployeeIds = handleEmployeeIds;
	}

	public void setDepartmentIds(String departmentIds) {
		this.departmentIds = departmentIds;
	}

	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}

	public void setBillTypeIds(String billTypeIds) {
		this.billTypeIds = billTypeIds;
	}

	public String getUserId() {
		return userId;
	}

	public String getDbname() {
		return dbname;
	}

	public String getReportName() {
		return reportName;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getBranchIds() {
		return branchIds;
	}

	public String getPartnerIds() {
		return partnerIds;
	}

	public String getWarehouseIds() {
		return warehouseIds;
	}

	public String getHandleEmployeeIds() {
		return handleEmployeeIds;
	}

	public String getDepartmentIds() {
		return departmentIds;
	}

	public String getGoodsIds() {
		return goodsIds;
	}

	public String getBillTypeIds() {
		return billTypeIds;
	}

	@Override
	public Object getProperty(int index) {
		// Starts as null, so any index outside 0 to 11 matches no case and returns null instead of
		// failing.
		Object object = null;
		switch(index){
			// Indices follow declaration order; for example, index 3 returns startDate and index
			// 11 returns billTypeIds.
			case 0: object = userId;break;
			case 1: object = dbname;break;
			case 2: object = reportName;break;
			case 3: object = startDate;break;
			case 4: object = endDate;break;
			case 5: object = branchIds;break;
			case 6: object = partnerIds;break;
			case 7: object = warehouseIds;break;
			case 8: object = handleEmployeeIds;break;
			case 9: object = departmentIds;break;
			case 10: object = goodsIds;break;
			case 11: object = billTypeIds;break;
		}
		return object;
	}

	/**
	 * Fills only info.name, with the field's own name for indices 0 to 11, the same names toJson
	 * uses as keys. An out-of-range index leaves info untouched, and info must be non-null for
	 * valid indices.
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch(index){
			case 0: info.name = "userId";break;
			case 1: info.name = "dbname";break;
			case 2: info.name = "reportName";break;
			case 3: info.name = "startDate";break;
			case 4: info.name = "endDate";break;
			case 5: info.name = "branchIds";break;
			case 6: info.name = "partnerIds";break;
			case 7: info.name = "warehouseIds";break;
			case 8: info.name = "handleEmployeeIds";break;
			case 9: info.name = "departmentIds";break;
			case 10: info.name = "goodsIds";break;
			case 11: info.name = "billTypeIds";break;
		}
	}

	/**
	 * Twelve matches cases 0 to 11 in each switch.
	 */
	@Override
	public int getPropertyCount() {
		return 12;
	}

	/**
	 * Each value is cast to String, so a non-String object at a valid index throws
	 * ClassCastException. A null value is stored and replaces the empty default, and an index
	 * outside 0 to 11 is ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
			case 0: userId = (String)value;break;
			case 1: dbname = (String)value;break;
			case 2: reportName = (String)value;break;
			case 3: startDate = (String)value;break;
			case 4: endDate = (String)value;break;
			case 5: branchIds = (String)value;break;
			case 6: partnerIds = (String)value;break;
			case 7: warehouseIds = (String)value;break;
			case 8: handleEmployeeIds = (String)value;break;
			case 9: departmentIds = (String)value;break;
			case 10: goodsIds = (String)value;break;
			case 11: billTypeIds = (String)value;break;
		}
	}

}
