/*
 * Holds the server's reply to a login and exposes thirteen of its fields through an index-based
 * property protocol inherited from AbsValueBean, so generic code can fill it from strings with
 * setProperty and read it back with getProperty. Indices 0–12 must agree across getProperty,
 * getPropertyAbsInfo, setProperty and getPropertyCount. userid, mobilelimit and userInfo sit
 * outside that scheme and are reached only through their accessors. getXml walks the same indices
 * to produce a LoginResult XML document with a nested EmployeeEntity element.
 */
package com.cloud.qd.basis.ui.login;

import android.util.Xml;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LoginResult extends AbsValueBean {
	/**
	 * String fields default to "", so getXml writes empty elements for them before they are set;
	 * branchId and branchName start null, which has the same effect because null values write no
	 * text.
	 */
	private int clientType = 0;
	private String companyZt = "";
	private String companyDbName = "";
	private String connString = "";
	private String errorString = "";

	private String loginIP = "";
	private int resultFlag;
	private boolean success;
	private String syncServerAddress = "";

	private String ticket = "";
	/**
	 * Not part of the indexed properties, so it is neither set by setProperty nor serialized by
	 * getXml.
	 */
	private String userid;
	private String userLoginName = "";
	
	private String mobilelimit="";
	/**
	 * Serialized separately, inside the EmployeeEntity element of getXml.
	 */
	private EmployeeEntity userInfo;
	private String branchId;
	private String branchName;

	public String getBranchId() {
		return branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public int getClientType() {
		return clientType;
	}

	public String getCompanyDbName() {
		return companyDbName;
	}

	public String getCompanyZt() {
		return companyZt;
	}

	public String getConnString() {
		return connString;
	}

	public String getErrorString() {
		return errorString;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public String getMobilelimit() {
		return mobilelimit;
	}

	// 通过属性的索引值获得属性值
	@Override
	public Object getProperty(int index) {
		// Primitive fields are boxed. An index outside 0–12 returns null.
		Object result = null;
		switch (index) {
		case 0:
			result = Integer.valueOf(clientType);
			break;
		case 1:
			result = companyZt;
			break;
		case 2:
			result = companyDbName;
			break;
		case 3:
			result = connString;
			break;
		case 4:
			result = errorString;
			break;
		case 5:
			result = loginIP;
			break;
		case 6:
			result = Integer.valueOf(resultFlag);
			break;
		case 7:
			result = Boolean.valueOf(success);
			break;
		case 8:
			result = syncServerAddress;
			break;
		case 9:
			result = ticket;
			break;
		case 10:
			result = userLoginName;
			break;
		case 11:
			result = getBranchId();
			break;
		case 12:
			result = getBranchName();
			break;		
		}
		return result;
	}

	// 根据属性的索引值获得属性的全部信息
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo propertyInfo) {
		// Supplies the element name and type for each index; index 1 (companyZt) is named
		// CompanyLoginName and index 2 (companyDbName) CompanyName. An unknown index leaves
		// propertyInfo unchanged.
		switch (index) {
		case 0:
			propertyInfo.name = "ClientType";
			propertyInfo.type = AbsPropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			propertyInfo.name = "CompanyLoginName";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 2:
			propertyInfo.name = "CompanyName";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.name = "ConnString";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 4:
			propertyInfo.name = "ErrorString";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 5:
			propertyInfo.name = "LoginIP";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 6:
			propertyInfo.name = "ResultFlag";
			propertyInfo.type = AbsPropertyInfo.INTEGER_CLASS;
			break;
		case 7:
			propertyInfo.name = "Success";
			propertyInfo.type = AbsPropertyInfo.BOOLEAN_CLASS;
			break;
		case 8:
			propertyInfo.name = "SyncServerAddress";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 9:
			propertyInfo.name = "Ticket";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 10:
			propertyInfo.name = "UserLoginName";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 11:
			propertyInfo.name = "branchId";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		case 12:
			propertyInfo.name = "branchName";
			propertyInfo.type = AbsPropertyInfo.STRING_CLASS;
			break;
		}
	}

	// 获得属性的数目
	@Override
	public int getPropertyCount() {
		// Must match the highest case index plus one in the three index switches.
		return 13;
	}

	public int getResultFlag() {
		return resultFlag;
	}

	public String getSyncServerAddress() {
		return syncServerAddress;
	}

	public String getTicket() {
		return ticket;
	}

	public EmployeeEntity getUserInfo() {
		return userInfo;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public String getUserid() {
		return userid;
	}

	// 将类的实例属性信息以XML标签的形式输出为字符串
	public String getXml() {
		// Names come from the base class's getPropertyInfo and values from getProperty, in index
		// order 0–12.
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "LoginResult");
			// 列出所有属性
			int count = this.getPropertyCount();
			for (int i = 0; i < count; i++) {
				AbsPropertyInfo nameInfo = new AbsPropertyInfo();
				this.getPropertyInfo(i, nameInfo);
				Object value = this.getProperty(i);
				serializer.startTag("", nameInfo.name);
				// A null value produces an element with no text, e.g. for an unset branchId.
				if (value != null) {
					serializer.text(value.toString());
				}
				serializer.endTag("", nameInfo.name);
			}

			// 添加服务器User对象

			serializer.startTag("", "EmployeeEntity");
			EmployeeEntity userInfo = this.getUserInfo();
			if (userInfo != null) {
				// 列出所有属性
				int emcount = userInfo.getPropertyCount();
				for (int i = 0; i < emcount; i++) {
					AbsPropertyInfo nameInfo = new AbsPropertyInfo();
					userInfo.getPropertyInfo(i, nameInfo);
					Object value = userInfo.getProperty(i);
					serializer.startTag("", nameInfo.name);
					if (value != null) {
						serializer.text(value.toString());
					}
					serializer.endTag("", nameInfo.name);
				}
			}
			serializer.endTag("", "EmployeeEntity");
			serializer.endTag("", "LoginResult");
			serializer.endDocument();
		} catch (IllegalArgumentException e) {
			Logger.e(e.getMessage());
		} catch (IllegalStateException e) {
			Logger.e(e.getMessage());
		} catch (IOException e) {
			Logger.e(e.getMessage());
		}
		return writer.toString();
	}

	public boolean isSuccess() {
		return success;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public void setCompanyDbName(String companyDbName) {
		this.companyDbName = companyDbName;
	}

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
	}

	public void setConnString(String connString) {
		this.connString = connString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public void setMobilelimit(String mobilelimit) {
		this.mobilelimit = mobilelimit;
	}

	// 通过属性的索引值（序号）和和属性值设置属性
	@Override
	public void setProperty(int index, Object value) {
		// Every value is expected as a String. Indices 0 and 6 use Integer.parseInt, so a
		// non-numeric value such as "abc" throws NumberFormatException. Index 7 uses
		// Boolean.parseBoolean, so "TRUE" gives true and any other text or null gives false.
		// Unknown indices are ignored.
		switch (index) {
		case 0:
			this.setClientType(Integer.parseInt((String) value));
			break;
		case 1:
			this.setCompanyZt((String) value);
			break;
		case 2:
			this.setCompanyDbName((String) value);
			break;
		case 3:
			this.setConnString((String) value);
			break;
		case 4:
			this.setErrorString((String) value);
			break;
		case 5:
			this.setLoginIP((String) value);
			break;
		case 6:
			this.setResultFlag(Integer.parseInt((String) value));
			break;
		case 7:
			this.setSuccess(Boolean.parseBoolean((String) value));
			break;
		case 8:
			this.setSyncServerAddress((String) value);
			break;
		case 9:
			this.setTicket((String) value);
			break;
		case 10:
			this.setUserLoginName((String) value);
			break;
		case 11:
			this.setBranchId((String) value);
			break;
		case 12:
			this.setBranchName((String) value);
			break;
		}
	}

	public void setResultFlag(int resultFlag) {
		this.resultFlag = resultFlag;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setSyncServerAddress(String syncServerAddress) {
		this.syncServerAddress = syncServerAddress;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setUserInfo(EmployeeEntity userInfo) {
		this.userInfo = userInfo;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
