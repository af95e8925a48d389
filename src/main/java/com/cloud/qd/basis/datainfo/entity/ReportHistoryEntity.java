/*
 * Carries one record of bill history data as a serializable bean whose fields are all strings, so
 * quantities, amounts and dates are held exactly as supplied, with no parsing or checking. Every
 * field has a plain getter and setter that store and return the value unchanged, and no call order
 * is needed between them. The only logic is the static isCanOpen, which tests a bill type id, such
 * as the value held in billTypeId, against a fixed list of ten ids.
 */
package com.cloud.qd.basis.datainfo.entity;

import java.io.Serializable;

/**
 * 历史明细表
 *
 *
 *
 */
public class ReportHistoryEntity implements Serializable{

	/**
	 * No field has an initialiser, so any value that was never set reads back as null, unlike the
	 * empty-string defaults of the request bean.
	 */
	private String freightUnit;
	private String freightAmount;
	private String freightPay;
	private String freightYingfu;
	private String isRubric;//红字
	private String dtcreate;
	/**
	 * Held as text, and isCanOpen compares it as text, so a value like "01" or " 1" does not count
	 * as "1".
	 */
	private String billTypeId;
	private String billMainId;
	private String billCode;
	private String billTypeName;
	private String summary;
	private String branchName;
	private String outWarehouseName;
	private String inWarehouseName;
	private String partnerName;
	private String departmentName;
	private String handleEmployeeName;
	private String operateEmployeeName;
	private String updateEmployeeName;
	private String quantity;
	/**
	 * The amount fields from here down to yingfu are strings as well, so any arithmetic or
	 * formatting has to parse them first.
	 */
	private String amount;
	private String incTaxAmount;
	private String favorableAmount;
	private String shifaAmount;
	private String shoukuanAmount;
	private String yingshou;
	private String fukuanAmount;
	private String yingfu;
	/**
	 * Stored like dtcreate, with no date format enforced; the bean never compares or converts
	 * either date.
	 */
	private String dtAccounting;
	private String annotated;//批注

	/**
	 * Static, so it can be applied to a bill type id without an instance. The argument must not be
	 * null: equals is called on it, so a null id throws NullPointerException rather than returning
	 * false.
	 */
	public static boolean isCanOpen(String billTypeId) {
        // Exact, case-sensitive string matching against ten ids. For example, "11" and "64" give
        // true, while "9", "10" or "12" fail every comparison and give false. Adding an id means
        // adding another equals clause here.
        return billTypeId.equals("1")
                || billTypeId.equals("2")
                || billTypeId.equals("3")
                || billTypeId.equals("4")
                || billTypeId.equals("5")
                || billTypeId.equals("6")
                || billTypeId.equals("7")
                || billTypeId.equals("8")
                || billTypeId.equals("11")
                || billTypeId.equals("64");
    }

	public String getFreightUnit() {
		return freightUnit;
	}

	public void setFreightUnit(String freightUnit) {
		this.freightUnit = freightUnit;
	}

	public String getFreightAmount() {
		return freightAmount;
	}

	public void setFreightAmount(String freightAmount) {
		this.freightAmount = freightAmount;
	}

	public String getFreightPay() {
		return freightPay;
	}

	public void setFreightPay(String freightPay) {
		this.freightPay = freightPay;
	}

	public String getFreightYingfu() {
		return freightYingfu;
	}

	public void setFreightYingfu(String freightYingfu) {
		this.freightYingfu = freightYingfu;
	}

	/**
	 * Returns the raw flag string with no conversion to boolean, so callers decide which values
	 * mean set.
	 */
	public String getIsRubric() {
		return isRubric;
	}

	public void setIsRubric(String isRubric) {
		this.isRubric = isRubric;
	}

	public String getDtcreate() {
		return dtcreate;
	}

	public void setDtcreate(String dtcreate) {
		this.dtcreate = dtcreate;
	}

	public String getBillTypeId() {
		return billTypeId;
	}

	public void setBillTypeId(String billTypeId) {
		this.billTypeId = billTypeId;
	}

	public String getBillMainId() {
		return billMainId;
	}

	public void setBillMainId(String billMainId) {
		this.billMainId = billMainId;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getBillTypeName() {
		return billTypeName;
	}

	public void setBillTypeName(String billTypeName) {
		this.billTypeName = billTypeName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getOutWarehouseName() {
		return outWarehouseName;
	}

	public void setOutWarehouseName(String outWarehouseName) {
		this.outWarehouseName = outWarehouseName;
	}

	public String getInWarehouseName() {
		return inWarehouseName;
	}

	public void setInWarehouseName(String inWarehouseName) {
		this.inWarehouseName = inWarehouseName;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getHandleEmployeeName() {
		return handleEmployeeName;
	}

	public void setHandleEmployeeName(String handleEmployeeName) {
		this.handleEmployeeName = handleEmployeeName;
	}

	public String getOperateEmployeeName() {
		return operateEmployeeName;
	}

	public void setOperateEmployeeName(String operateEmployeeName) {
		this.operateEmployeeName = operateEmployeeName;
	}

	public String getUpdateEmployeeName() {
		return updateEmployeeName;
	}

	public void setUpdateEmployeeName(String updateEmployeeName) {
		this.updateEmployeeName = updateEmployeeName;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIncTaxAmount() {
		return incTaxAmount;
	}

	public void setIncTaxAmount(String incTaxAmount) {
		this.incTaxAmount = incTaxAmount;
	}

	public String getFavorableAmount() {
		return favorableAmount;
	}

	public void setFavorableAmount(String favorableAmount) {
		this.favorableAmount = favorableAmount;
	}

	public String getShifaAmount() {
		return shifaAmount;
	}

	public void setShifaAmount(String shifaAmount) {
		this.shifaAmount = shifaAmount;
	}

	public String getShoukuanAmount() {
		return shoukuanAmount;
	}

	public void setShoukuanAmount(String shoukuanAmount) {
		this.shoukuanAmount = shoukuanAmount;
	}

	public String getYingshou() {
		return yingshou;
	}

	public void setYingshou(String yingshou) {
		this.yingshou = yingshou;
	}

	public String getFukuanAmount() {
		return fukuanAmount;
	}

	public void setFukuanAmount(String fukuanAmount) {
		this.fukuanAmount = fukuanAmount;
	}

	public String getYingfu() {
		return yingfu;
	}

	public void setYingfu(String yingfu) {
		this.yingfu = yingfu;
	}

	public String getDtAccounting() {
		return dtAccounting;
	}

	public void setDtAccounting(String dtAccounting) {
		this.dtAccounting = dtAccounting;
	}

	public void setAnnotated(String annotated) {
		this.annotated = annotated;
	}

	/**
	 * Returns the note text exactly as set, or null if setAnnotated was never called.
	 */
	public String getAnnotated() {
		return annotated;
	}

}
