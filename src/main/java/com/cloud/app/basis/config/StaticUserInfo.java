/*
 * Holds the logged-in user's session data and turns it into an ActionContextEntity on demand.
 * InitData fills the fields from an EmployeeEntity and the login arguments. getActionContextEntity
 * then builds the context once from those fields plus the language, IMEI and client type in the
 * application's StaticGlobalInfo, and caches it. isHaveLimit tests single characters of the
 * mobilelimt string. destructor nulls every field except application, after which no context can
 * be built until companyZt is set again.
 */
package com.cloud.app.basis.config;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;

import java.io.Serializable;

public class StaticUserInfo implements Serializable
{
	private MyApplication application;

	private ActionContextEntity actionContextEntity;
	private String companyZt = "";//当前登录账套编码
	private String companyDbName = "";
	private String loginName = "";

	private String syncServerAddress = "";
	private String ticket = "";

	private String etypeId = "";
	private String userid = "";

	private String branchName = "";
	private String branchId = "";

	/**
	 * Defaults to a string made only of '1' characters, so isHaveLimit answers true for any index
	 * inside it. Both isHaveLimit methods restore this value when the field is null.
	 */
	private String mobilelimt = "1111111111111111111";

	public StaticUserInfo(MyApplication application)
	{
		this.application = application;
	}

	public void InitData(EmployeeEntity employee, String companyZt_t, String companyDbName_t,
			String syncServerAddress_t, String syncServerAddress, String mobilelimt,
			String userid_t, String branchId, String branchName)
	{
		// A null employee makes the whole call a no-op and leaves earlier values in place. A
		// context that is already cached is not rebuilt, so after a second InitData,
		// getActionContextEntity still returns the first login's values.
		if (employee != null)
		{
			this.userid = userid_t;
			this.etypeId = employee.getEtypeid();
			this.loginName = employee.getEfullname();
			this.companyZt = companyZt_t;
			this.companyDbName = companyDbName_t;

			this.ticket = "1";
			this.syncServerAddress = syncServerAddress;

			this.mobilelimt = mobilelimt;
			this.branchId = branchId;
			this.branchName = branchName;
		}
	}

	public void destructor() {
		// Dropping the cached context here means the next getActionContextEntity returns null
		// until companyZt is set again, and then rebuilds from the current fields.
		actionContextEntity = null;
		etypeId = null;
		loginName = null;
		userid = null;
		companyZt = null;
		companyDbName = null;
		loginName = null;
		syncServerAddress = null;
		ticket = null;
		mobilelimt = null;
		branchId = null;
		branchName = null;

	}

	public ActionContextEntity getActionContextEntity()
	{
		if (actionContextEntity == null)
		{
			// While companyZt is null or empty, nothing is cached and null is returned. A call
			// made before InitData therefore retries on the next call instead of keeping an empty
			// context.
			if ((companyZt != null) && (!companyZt.equals("")))
			{
				actionContextEntity = new ActionContextEntity(companyZt, userid, loginName, application.getStaticGlobalInfo()
						.getCurrentLanguageID(), companyDbName, mobilelimt, branchId);

				actionContextEntity.setClientIMEI(application.getStaticGlobalInfo().getTheIMEI());
				actionContextEntity.setClientType(application.getStaticGlobalInfo().getSystemClientType());

				return actionContextEntity;
			}
		}
		else
			return actionContextEntity;
		return null;
	}

	public String getBranchId() {
		return branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getCompanyDbName()
	{
		return companyDbName;
	}

	public String getCompanyZt()
	{
		return companyZt;
	}

	public String getEtypeId()
	{
		return etypeId;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMobilelimt()
	{
		return mobilelimt;
	}

	public String getSyncServerAddress() {
		return syncServerAddress;
	}

	public String getTicket() {
		return ticket;
	}

	public String getUserid() {
		return userid;
	}

	public boolean isHaveLimit(int limit)
	{
		try
		{
			if (mobilelimt == null)
				mobilelimt = "1111111111111111111";
			// Returns true only when limit is a valid index whose character is not '0'. For
			// example, with "10", limit 0 gives true, limit 1 gives false, and limit 5 gives false
			// because the string is too short. A negative limit makes charAt throw, and the catch
			// returns false.
			if ((mobilelimt != null) && (mobilelimt.length() > limit) && (mobilelimt.charAt(limit) != '0'))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean isHaveLimit(int limit, int defaultLimit)
	{
		try
		{
			if (mobilelimt == null)
				mobilelimt = "1111111111111111111";
			// Only the length is checked against defaultLimit, so a limit beyond the string makes
			// charAt throw and the catch returns true. Otherwise the result is false only when
			// both positions hold '0'. With "010", limit 0 and defaultLimit 2 give false, limit 1
			// and defaultLimit 2 give true, and defaultLimit 5 gives true without reading any
			// character.
			if ((mobilelimt != null) && (mobilelimt.length() > defaultLimit))
			{
				char c1 = mobilelimt.charAt(limit);
				char c2 = mobilelimt.charAt(defaultLimit);
				return !((c1 == '0') && (c2 == '0'));
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setCompanyDbName(String companyDbName)
	{
		this.companyDbName = companyDbName;
	}

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
	}

	public void setEtypeId(String etypeId)
	{
		this.etypeId = etypeId;
	}

	public void setLoginName(String fullName) {
		this.loginName = fullName;
	}

	public void setMobilelimt(String mobilelimt)
	{
		this.mobilelimt = mobilelimt;
	}

	public void setSyncServerAddress(String syncServerAddress)
	{
		this.syncServerAddress = syncServerAddress;
	}

	public void setTicket(String ticket)
	{
		this.ticket = ticket;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

}
