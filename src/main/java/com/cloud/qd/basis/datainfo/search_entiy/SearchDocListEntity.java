/*
 * Holds the criteria for a document list search as plain fields with defaults: empty strings,
 * docType -1 and discountType 1. Unlike the other search entities it builds no clause text and
 * never touches changedFields; every setter just assigns. The inherited index-based accessors
 * expose only startDate, endDate, number, docType and summary at positions 0 to 4. The remaining
 * fields are reachable only through their own getters and setters.
 */
package com.cloud.qd.basis.datainfo.search_entiy;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class SearchDocListEntity extends AbsValueBean implements Serializable {
	
	private    String startDate="";
	
	private    String endDate="";
	
	private    String number="";
	
	/**
	 * -1 is the initial value; getProperty returns it boxed as an Integer at index 3.
	 */
	private    int docType=-1;
	
	private    String summary="";//备注
	
	
	private String author="";
	
	private String recordAuthor="";
	private int discountType=1;
	
	private String companyId="";
	
	private String departmentId="";
	
	
	private String goodsId="";
	private String stockId="";
	
	
	
	

	public String getAuthor() {
		return author;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public int getDiscountType() {
		return discountType;
	}

	public int getDocType() {
		return docType;
	}


	public String getEndDate() {
		return endDate;
	}

	
	public String getGoodsId() {
		return goodsId;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public Object getProperty(int index) {
		// Indices outside 0 to 4 return null; docType comes back as an Integer rather than a
		// String.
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
			value=docType;
			break;
		case 4:
			value=summary;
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
			info.name="docType";
			break;
		case 4:
			info.name="summary";
			break;
			default:
				break;
		}
	}

	/**
	 * Counts only the five indexed fields, not author, recordAuthor, discountType, companyId,
	 * departmentId, goodsId or stockId.
	 */
	@Override
	public int getPropertyCount() {
		return 5;
	}

	public String getRecordAuthor() {
		return recordAuthor;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStockId() {
		return stockId;
	}

	public String getSummary() {
		return summary;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}


	public void setDocType(int docType) {
		this.docType = docType;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Only index 3 converts its input: the value must be a String holding an integer, e.g. "5"
		// sets docType to 5. Otherwise the cast throws ClassCastException or Integer.parseInt
		// throws NumberFormatException. Other indices cast straight to String.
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
			docType=Integer.parseInt((String) value);
			break;
		case 4:
			summary=(String) value;
			break;
			default:
				break;
		}

	}

	public void setRecordAuthor(String recordAuthor) {
		this.recordAuthor = recordAuthor;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStockId(String stockId) {
		this.stockId = stockId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
