/*
 * Holds one user's account, organisation, contact and audit data, reachable both through plain
 * getters and setters and through the index-based property methods it overrides from AbsValueBean.
 * Those four methods share one numbering: getPropertyCount reports 54, and each index from 0 to 53
 * maps to the same field in getPropertyAbsInfo, getProperty and setProperty. setProperty takes
 * every value as text and converts it for the float, boolean, int and byte-array fields, while
 * getProperty hands those fields back in their stored types. Indices outside 0 to 53 read as null
 * and write nothing.
 */
package com.cloud.qd.basis.ui.login;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;

public class UserEntity extends AbsValueBean {
	/**
	 * Each of the 54 fields below has one index in the property methods. For a new field to be
	 * reachable by index, it needs a case in all three switches and a higher getPropertyCount.
	 */
	private String userName;
	
	private String employeeId;//员工Id
	
	private boolean isSystemUser;//是否系统用户
	
	private String userId;
	
	private String userTreeId;
	
	private String companyId;//所属公司Id
	
	private String companyName;//所属公司名称
	
	private String companyLoginName;
	
	private String unitId;
	
	private String unitTreeId;
	
	private String unitName;
	
	private String mobileLoginName;
	
	private String mobilePassword;
	
	/**
	 * Index 2. Like the other boolean fields, getProperty returns it as a Boolean, but it must be
	 * written through setProperty as text.
	 */
	private boolean canMobileLogin;
	
	private String webLoginName;
	
	private String webPassword;
	
	/**
	 * Stored as a Float rather than text, and null until set. setProperty index 0 parses it from a
	 * string, so "1" becomes 1.0f.
	 */
	private Float gender;
	
	private String title;
	
	private String nickName;
	
	private String managerId;
	
	private String managerName;//上级领导
	
	/**
	 * A separate field from personalEMail below, which differs only in the case of the M. They sit
	 * at indices 33 and 34, and their property names differ the same way.
	 */
	private String personalEmail;//个人邮箱
	
	private String personalEMail;//个人邮箱2
	
	private String workEmail;//工作邮箱
	
	private String workPhone;//联系电话
	
	private String otherPhone;//联系电话2
	
	private String mobilePhone;
	
	private String eomePhone;
	
	private String postalCode;
	
	private String address;//地址
	
	private String skills;
	
	private String ppcDeviceCode;

	private String remark;
	
	private String startTime;
	
	private String endTime;

	/**
	 * Index 35. The setter and getter pass this array itself rather than a copy. setProperty fills
	 * it from a string with String.getBytes().
	 */
	private byte[] photoImage;
	
	private String disabledReason;
	
	private boolean isDisabled;
	
	private String isDisabledDesc;
	
	/**
	 * Unlike isDisabled, this flag is text. setProperty index 16 stores the string unchanged, with
	 * no true/false parsing.
	 */
	private String isDeleted;
	
	/**
	 * Reached through getEenderDesc and setEenderDesc and named "EenderDesc" at index 12, although
	 * the field itself is spelled endeerDesc.
	 */
	private String endeerDesc;
	
	private String createdOn;
	
	private String createdUserName;
	
	private String modifiedOn;
	
	private String modifiedUserName;
	
	/**
	 * Index 20. setProperty parses it with Integer.parseInt, so "2" gives 2.
	 */
	private int languageCode;
	
	private String languageName;
	
	private String roleName;
	
	private String roleUid;
	
	private String createdBy;
	
	/**
	 * Read through isAdmin() and written through setAdmin, so neither accessor repeats the is
	 * prefix of the field.
	 */
	private boolean isAdmin;
	
	private boolean isBindDevice;
	
	private String licenseUid;
	
	private String modifiedBy;
	
	public String getAddress() {
		return address;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyLoginName() {
		return companyLoginName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getCreatedUserName() {
		return createdUserName;
	}

	public String getDisabledReason() {
		return disabledReason;
	}

	/**
	 * Returns endeerDesc; the getter, the setter and the property name all spell it EenderDesc.
	 */
	public String getEenderDesc() {
		return endeerDesc;
	}

	/**
	 * Returns the same fixed identifier for every instance, regardless of any field.
	 */
	public String getEntityID() {
		return "3103";
	}
	public String getEmployeeId() {
		return employeeId;
	}

	public String getEomePhone() {
		return eomePhone;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * Returns the boxed value, which is null until setGender or setProperty index 0 assigns it.
	 */
	public Float getGender() {
		return gender;
	}

 

	public String getIsDeleted() {
		return isDeleted;
	}

	public String getIsDisabledDesc() {
		return isDisabledDesc;
	}

	public int getLanguageCode() {
		return languageCode;
	}

	public String getLanguageName() {
		return languageName;
	}

	public String getLicenseUid() {
		return licenseUid;
	}

	public String getManagerId() {
		return managerId;
	}

	public String getManagerName() {
		return managerName;
	}

	public String getMobileLoginName() {
		return mobileLoginName;
	}

	public String getMobilePassword() {
		return mobilePassword;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getModifiedUserName() {
		return modifiedUserName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOtherPhone() {
		return otherPhone;
	}

	/**
	 * Returns the second personal email at index 34, not personalEmail at index 33.
	 */
	public String getPersonalEMail() {
		return personalEMail;
	}

	public String getPersonalEmail() {
		return personalEmail;
	}

	/**
	 * Returns the stored array itself, so changes to it alter this entity.
	 */
	public byte[] getPhotoImage() {
		return photoImage;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getPpcDeviceCode() {
		return ppcDeviceCode;
	}

	/**
	 * Returns the field at the given index with primitives boxed: indices 2, 14, 15, 17 and 19
	 * give a Boolean, and 20 gives an Integer. Index 0 gives the Float, which may be null, and 35
	 * gives the byte array itself. Unset text fields give null, and an index outside 0 to 53
	 * matches no case and also returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch(index){
		// Index 0 is gender in all three switches, so reordering one switch alone would pair names
		// with the wrong values.
		case 0:
			value=gender;
			break;
		case 1:
			value=address;
			break;
		case 2:
			value=canMobileLogin;
			break;
		case 3:
			value=companyId;
			break;
		case 4:
			value=companyLoginName;
			break;
		case 5:
			value=companyName;
			break;
		case 6:
			value=createdBy;
			break;
		case 7:
			value=createdOn;
			break;
		case 8:
			value=createdUserName;
			break;
		case 9:
			value=this.disabledReason;
			break;
		case 10:
			value=employeeId;
			break;
		case 11:
			value=endTime;
			break;
		case 12:
			value=endeerDesc;
			break;
		case 13:
			value=eomePhone;
			break;
		case 14:
			value=isAdmin;
			break;
		case 15:
			value=isBindDevice;
			break;
		case 16:
			value=isDeleted;
			break;
		case 17:
			value=isDisabled;
			break;
		case 18:
			value=isDisabledDesc;
			break;
		case 19:
			value=isSystemUser;
			break;
		case 20:
			value=languageCode;
			break;
		case 21:
			value=languageName;
			break;
		case 22:
			value=licenseUid;
			break;
		case 23:
			value=managerId;
			break;
		case 24:
			value=managerName;
			break;
		case 25:
			value=mobileLoginName;
			break;
		case 26:
			value=mobilePassword;
			break;
		case 27:
			value=mobilePhone;
			break;
		case 28:
			value=modifiedBy;
			break;
		case 29:
			value=modifiedOn;
			break;
		case 30:
			value=modifiedUserName;
			break;
		case 31:
			value=this.nickName;
			break;
		case 32:
			value=otherPhone;
			break;
		case 33:
			value=personalEmail;
			break;
		case 34:
			value=personalEMail;
			break;	
		case 35:
			value=photoImage;
			break;
		case 36:
			value=postalCode;
			break;
		case 37:
			value=ppcDeviceCode;
			break;
		case 38:
			value=remark;
			break;
		case 39:
			value=roleName;
			break;
		case 40:
			value=roleUid;
			break;
		case 41:
			value=skills;
			break;
		case 42:
			value=startTime;
			break;
		case 43:
			value=title;
			break;
		case 44:
			value=unitId;
			break;		
		case 45:
			value=unitName;
			break;		
		case 46:
			value=unitTreeId;
			break;		
		case 47:
			value=userId;
			break;		
		case 48:
			value=userName;
			break;		
		case 49:
			value=userTreeId;
			break;
		case 50:
			value=webLoginName;
			break;		
		case 51:
			value=webPassword;
			break;
		case 52:
			value=workEmail;
			break;		
		case 53:
			value=workPhone;
			break;
		}
			
		return value;
	}

	/**
	 * Only info.name is written. An unknown index leaves info untouched.
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		// Names follow the accessor spelling rather than the field: index 12 gives "EenderDesc",
		// as in getEenderDesc, not endeerDesc.
		switch(index){
		case 0:
			info.name="Gender";
			break;
		case 1:
			info.name="Address";
			break;
		case 2:
			info.name="CanMobileLogin";
			break;
		case 3:
			info.name="CompanyId";
			break;
		case 4:
			info.name="CompanyLoginName";
			break;
		case 5:
			info.name="CompanyName";
			break;
		case 6:
			info.name="CreatedBy";
			break;
		case 7:
			info.name="CreatedOn";
			break;
		case 8:
			info.name="CreatedUserName";
			break;
		case 9:
			info.name="DisabledReason";
			break;
		case 10:
			info.name="EmployeeId";
			break;
		case 11:
			info.name="EndTime";
			break;
		case 12:
			info.name="EenderDesc";
			break;
		case 13:
			info.name="EomePhone";
			break;
		case 14:
			info.name="IsAdmin";
			break;
		case 15:
			info.name="IsBindDevice";
			break;
		case 16:
			info.name="IsDeleted";
			break;
		case 17:
			info.name="IsDisabled";
			break;
		case 18:
			info.name="IsDisabledDesc";
			break;
		case 19:
			info.name="IsSystemUser";
			break;
		case 20:
			info.name="LanguageCode";
			break;
		case 21:
			info.name="LanguageName";
			break;
		case 22:
			info.name="LicenseUid";
			break;
		case 23:
			info.name="ManagerId";
			break;
		case 24:
			info.name="ManagerName";
			break;
		case 25:
			info.name="MobileLoginName";
			break;
		case 26:
			info.name="MobilePassword";
			break;
		case 27:
			info.name="MobilePhone";
			break;
		case 28:
			info.name="ModifiedBy";
			break;
		case 29:
			info.name="ModifiedOn";
			break;
		case 30:
			info.name="ModifiedUserName";
			break;
		case 31:
			info.name="NickName";
			break;
		case 32:
			info.name="OtherPhone";
			break;
		case 33:
			info.name="PersonalEmail";
			break;
		// Differs from index 33's "PersonalEmail" only by the capital M.
		case 34:
			info.name="PersonalEMail";
			break;	
		case 35:
			info.name="PhotoImage";
			break;
		case 36:
			info.name="PostalCode";
			break;
		case 37:
			info.name="PpcDeviceCode";
			break;
		case 38:
			info.name="Remark";
			break;
		case 39:
			info.name="RoleName";
			break;
		case 40:
			info.name="RoleUid";
			break;
		case 41:
			info.name="Skills";
			break;
		case 42:
			info.name="StartTime";
			break;
		case 43:
			info.name="Title";
			break;
		case 44:
			info.name="UnitId";
			break;		
		case 45:
			info.name="UnitName";
			break;		
		case 46:
			info.name="UnitTreeId";
			break;		
		case 47:
			info.name="UserId";
			break;		
		case 48:
			info.name="UserName";
			break;		
		case 49:
			info.name="UserTreeId";
			break;
		case 50:
			info.name="WebLoginName";
			break;		
		case 51:
			info.name="WebPassword";
			break;
		case 52:
			info.name="WorkEmail";
			break;		
		case 53:
			info.name="WorkPhone";
			break;
		}
		
		
	}

	/**
	 * Must equal the number of cases shared by the three switches, which run from 0 to 53, so 54.
	 * A larger value would lead index walks onto indices that read as null and write nothing.
	 */
	@Override
	public int getPropertyCount() {
		
		return 54;
	}

	public String getRemark() {
		return remark;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleUid() {
		return roleUid;
	}

	public String getSkills() {
		return skills;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUnitId() {
		return unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getUnitTreeId() {
		return unitTreeId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserTreeId() {
		return userTreeId;
	}

	public String getWebLoginName() {
		return webLoginName;
	}

	public String getWebPassword() {
		return webPassword;
	}

	public String getWorkEmail() {
		return workEmail;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public boolean isBindDevice() {
		return isBindDevice;
	}

	/**
	 * Reads canMobileLogin, the value exposed at index 2.
	 */
	public boolean isCanMobileLogin() {
		return canMobileLogin;
	}

	/**
	 * The boolean disabled state. isDisabledDesc and disabledReason are separate text fields that
	 * are set independently.
	 */
	public boolean isDisabled() {
		return isDisabled;
	}

	 
	public boolean isSystemUser() {
		return isSystemUser;
	}

 

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Writes the field read by isAdmin() and exposed at index 14.
	 */
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setBindDevice(boolean isBindDevice) {
		this.isBindDevice = isBindDevice;
	}

	public void setCanMobileLogin(boolean canMobileLogin) {
		this.canMobileLogin = canMobileLogin;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyLoginName(String companyLoginName) {
		this.companyLoginName = companyLoginName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setCreatedUserName(String createdUserName) {
		this.createdUserName = createdUserName;
	}
	
	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	public void setDisabledReason(String disabledReason) {
		this.disabledReason = disabledReason;
	}

	/**
	 * Writes endeerDesc, the field behind index 12.
	 */
	public void setEenderDesc(String eenderDesc) {
		this.endeerDesc = eenderDesc;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEomePhone(String eomePhone) {
		this.eomePhone = eomePhone;
	}

	/**
	 * Accepts null directly, unlike setProperty index 0, which needs parseable text.
	 */
	public void setGender(Float gender) {
		this.gender = gender;
	}

	/**
	 * Takes text, as setProperty index 16 does.
	 */
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsDisabledDesc(String isDisabledDesc) {
		this.isDisabledDesc = isDisabledDesc;
	}

	/**
	 * Assigns the int directly, with none of the parsing done by setProperty index 20.
	 */
	public void setLanguageCode(int languageCode) {
		this.languageCode = languageCode;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public void setLicenseUid(String licenseUid) {
		this.licenseUid = licenseUid;
	}


	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}
	
	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public void setMobileLoginName(String mobileLoginName) {
		this.mobileLoginName = mobileLoginName;
	}

	public void setMobilePassword(String mobilePassword) {
		this.mobilePassword = mobilePassword;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setModifiedUserName(String modifiedUserName) {
		this.modifiedUserName = modifiedUserName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOtherPhone(String otherPhone) {
		this.otherPhone = otherPhone;
	}

	public void setPersonalEMail(String personalEMail) {
		this.personalEMail = personalEMail;
	}

	public void setPersonalEmail(String personalEmail) {
		this.personalEmail = personalEmail;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show up in getPhotoImage
	 * and getProperty(35).
	 */
	public void setPhotoImage(byte[] photoImage) {
		this.photoImage = photoImage;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setPpcDeviceCode(String ppcDeviceCode) {
		this.ppcDeviceCode = ppcDeviceCode;
	}

	/**
	 * Every case casts value to String, so callers must pass text even for fields that getProperty
	 * returns as Float, Boolean, Integer or byte[]. Passing getProperty's own Boolean back at
	 * index 2 throws ClassCastException. Text fields take the string as given, null included, and
	 * an unknown index changes nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		// new Float(String) parses the text, so "1.5" becomes 1.5. Null throws
		// NullPointerException and non-numeric text throws NumberFormatException, leaving gender
		// unchanged.
		case 0:
			gender=new Float((String)value);
			break;
		case 1:
			address=(String)value;
			break;
		// Boolean.parseBoolean gives true only for "true" in any letter case, so "1", "yes" or
		// null all give false. Indices 14, 15, 17 and 19 follow the same rule.
		case 2:
			canMobileLogin=Boolean.parseBoolean((String)value);
			break;
		case 3:
			companyId=(String)value;
			break;
		case 4:
			companyLoginName=(String)value;
			break;
		case 5:
			companyName=(String)value;
			break;
		case 6:
			createdBy=(String)value;
			break;
		case 7:
			createdOn=(String)value;
			break;
		case 8:
			createdUserName=(String)value;
			break;
		case 9:
			disabledReason=(String)value;
			break;
		case 10:
			employeeId=(String)value;
			break;
		case 11:
			endTime=(String)value;
			break;
		case 12:
			endeerDesc=(String)value;
			break;
		case 13:
			eomePhone=(String)value;
			break;
		case 14:
			isAdmin=Boolean.parseBoolean((String)value);
			break;
		case 15:
			isBindDevice=Boolean.parseBoolean((String)value);
			break;
		// isDeleted is text, so unlike the boolean flags it keeps the exact string given.
		case 16:
			isDeleted=(String)value;
			break;
		case 17:
			isDisabled=Boolean.parseBoolean((String)value);
			break;
		case 18:
			isDisabledDesc=(String)value;
			break;
		case 19:
			isSystemUser=Boolean.parseBoolean((String)value);
			break;
		// Integer.parseInt turns "2" into 2. Null, blank or non-numeric text throws
		// NumberFormatException, and the old code stays.
		case 20:
			languageCode=Integer.parseInt((String)value);
			break;
		case 21:
			languageName=(String)value;
			break;
		case 22:
			licenseUid=(String)value;
			break;
		case 23:
			managerId=(String)value;
			break;
		case 24:
			managerName=(String)value;
			break;
		case 25:
			mobileLoginName=(String)value;
			break;
		case 26:
			mobilePassword=(String)value;
			break;
		case 27:
			mobilePhone=(String)value;
			break;
		case 28:
			modifiedBy=(String)value;
			break;
		case 29:
			modifiedOn=(String)value;
			break;
		case 30:
			modifiedUserName=(String)value;
			break;
		case 31:
			nickName=(String)value;
			break;
		case 32:
			otherPhone=(String)value;
			break;
		case 33:
			personalEmail=(String)value;
			break;
		case 34:
			personalEMail=(String)value;
			break;	
		// getBytes() uses the platform default charset, which is UTF-8 on Android, so "AB" becomes
		// the two bytes 65 and 66. A null value throws NullPointerException before the field
		// changes.
		case 35:
			photoImage=((String)value).getBytes();
			break;
		case 36:
			postalCode=(String)value;
			break;
		case 37:
			ppcDeviceCode=(String)value;
			break;
		case 38:
			remark=(String)value;
			break;
		case 39:
			roleName=(String)value;
			break;
		case 40:
			roleUid=(String)value;
			break;
		case 41:
			skills=(String)value;
			break;
		case 42:
			startTime=(String)value;
			break;
		case 43:
			title=(String)value;
			break;
		case 44:
			unitId=(String)value;
			break;		
		case 45:
			unitName=(String)value;
			break;		
		case 46:
			unitTreeId=(String)value;
			break;		
		case 47:
			userId=(String)value;
			break;		
		case 48:
			userName=(String)value;
			break;		
		case 49:
			userTreeId=(String)value;
			break;
		case 50:
			webLoginName=(String)value;
			break;		
		case 51:
			webPassword=(String)value;
			break;
		case 52:
			workEmail=(String)value;
			break;		
		case 53:
			workPhone=(String)value;
			break;
		}
		
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleUid(String roleUid) {
		this.roleUid = roleUid;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Writes the field read by isSystemUser() and exposed at index 19.
	 */
	public void setSystemUser(boolean isSystemUser) {
		this.isSystemUser = isSystemUser;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setUnitTreeId(String unitTreeId) {
		this.unitTreeId = unitTreeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserTreeId(String userTreeId) {
		this.userTreeId = userTreeId;
	}

	public void setWebLoginName(String webLoginName) {
		this.webLoginName = webLoginName;
	}

	/**
	 * Index 51. getProperty returns this string exactly as stored.
	 */
	public void setWebPassword(String webPassword) {
		this.webPassword = webPassword;
	}

	public void setWorkEmail(String workEmail) {
		this.workEmail = workEmail;
	}

	/**
	 * Writes workPhone, the last indexed field at index 53, matching a getPropertyCount of 54.
	 */
	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}


}
