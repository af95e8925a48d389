/*
 * Carries one caller's request context (company, user, user name, language, database, branch,
 * device IMEI, unit and client type) as a value bean. It offers plain getters and setters, and it
 * also exposes the same nine fields by position through getProperty, setProperty,
 * getPropertyAbsInfo and getPropertyCount, which override AbsValueBean. These four methods must
 * stay in step. Each index from 0 to 8 must name the same field in all three switches, and the
 * count must equal the number of cases.
 */
package com.cloud.app.basis.config;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

import java.io.Serializable;

public class ActionContextEntity extends AbsValueBean implements Serializable
{
	/**
	 * Stays 0 unless it is set through setClientType or setProperty index 0, because neither
	 * constructor assigns it.
	 */
	private int clientType;
	private String branchId;
	private String clientIMEI;
	private String companyZt;
	private String languageCode;
	private String unitId;
	private String userId;

	private String dbName;

	private String userName;

	public ActionContextEntity()
	{

	}

	/**
	 * Leaves dbName, branchId, unitId and clientIMEI null and clientType 0.
	 */
	public ActionContextEntity(String companyZt, String userId,
							   String userName, String languageCode)
	{
		this.companyZt = companyZt;
		this.userId = userId;
		this.languageCode = languageCode;
		this.userName = userName;
	}

	// mobilelimt is accepted but not stored
	public ActionContextEntity(String companyId,
							   String userId, String userName, String languageCode,
							   String dbName, String mobilelimt, String branchId)
	{
		// The companyId argument is stored in companyZt, the same field that setCompanyId and
		// setCompanyZt both write. unitId and clientIMEI stay unset and clientType stays 0, so
		// callers such as StaticUserInfo set the IMEI and client type afterwards.
		this.companyZt = companyId;
		this.userId = userId;
		this.languageCode = languageCode;
		this.dbName = dbName;
		this.userName = userName;
		this.branchId = branchId;
	}

	public String getBranchId() {
		return branchId;
	}

	public String getClientIMEI() {
		return clientIMEI;
	}

	public int getClientType()
	{
		return clientType;
	}

	public String getCompanyZt()
	{
		return companyZt;
	}

	public String getDbName()
	{
		return dbName;
	}

	public String getLanguageCode()
	{
		return languageCode;
	}

	@Override
	public Object getProperty(int index)
	{
		// Index 0 comes back as a boxed Integer, and every other index returns a String field that
		// may be null. Any index outside 0 to 8 throws a RuntimeException.
		switch(index)
		{
			case 0:
				return this.clientType;
			case 1:
				return this.companyZt;
			case 2:
				return this.languageCode;
			case 3:
				return this.unitId;
			case 4:
				return this.userId;
			case 5:
				return this.dbName;
			case 6:
				return this.clientIMEI;

			case 7:
				return this.userName;
			case 8:
				return this.branchId;

			default:
				throw new RuntimeException("Index Out of Bounds : " + index);
		}
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "ClientType";
				break;
			case 1:
				// Published under the name CompanyId, although the value read and written at index
				// 1 is companyZt.
				info.name = "CompanyId";
				break;
			case 2:
				info.name = "LanguageCode";
				break;
			case 3:
				info.name = "UnitId";
				break;
			case 4:
				info.name = "UserId";
				break;
			case 5:
				info.name = "DBName";
				break;

			case 6:
				info.name = "ClientIMEI";
				break;
			case 7:
				info.name = "UserName";
				break;
			case 8:
				info.name = "branchId";
				break;

			default:
				throw new RuntimeException("Index Out of Bounds : " + index);
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases in the three index switches; indices 0 to 8 give 9.
		return 9;
	}

	public String getUnitId()
	{
		return unitId;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public void setClientIMEI(String clientIMEI)
	{
		this.clientIMEI = clientIMEI;
	}

	public void setClientType(int clientType)
	{
		this.clientType = clientType;
	}

	public void setCompanyId(String companyId)
	{
		this.companyZt = companyId;
	}

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
	}

	public void setDbName(String dbName)
	{
		this.dbName = dbName;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// Index 0 expects its value as a String holding digits, so "3" becomes 3. Passing
				// the Integer that getProperty returns fails the cast with a ClassCastException,
				// and non-numeric text throws a NumberFormatException.
				this.clientType = Integer.parseInt((String) value);
				break;
			case 1:
				this.companyZt = (String) value;
				break;
			case 2:
				this.languageCode = (String) value;
				break;
			case 3:
				this.unitId = (String) value;
				break;
			case 4:
				this.userId = (String) value;
				break;
			case 5:
				this.dbName = (String) value;
				break;

			case 6:
				this.clientIMEI = (String) value;
				break;
			case 7:
				this.userName = (String) value;
				break;
			case 8:
				this.branchId = (String) value;
				break;

			default:
				throw new RuntimeException("Index Out of Bounds : " + index);
		}
	}

	public void setUnitId(String unitId)
	{
		this.unitId = unitId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
