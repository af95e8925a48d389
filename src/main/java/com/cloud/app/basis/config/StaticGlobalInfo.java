/*
 * Holds application-wide state for one MyApplication: service addresses, the current company,
 * user, branch and language, device and client settings, version and update data, and sync flags.
 * Most members just store and return a field. StaticUserInfo reads currentLanguageID, theIMEI and
 * systemClientType from here when it builds its ActionContextEntity. Two parts do more.
 * serverVersion is reconciled against the version reported by application.staticConfigApi on every
 * get and set. A HashMap created on demand lets callers park arbitrary objects by key until
 * cleanObject discards them.
 */
package com.cloud.app.basis.config;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.view.basis.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

public class StaticGlobalInfo implements Serializable
{

	/**
	 * Needed by getServerVersion and setServerVersion, which read the configured server version
	 * through its staticConfigApi. It is also printed by toString.
	 */
	private MyApplication application;

	/**
	 * wsAddress, currentBranchId, currentBranch, imageCollectionDirectory, lastForceSyncAddress,
	 * updateAppPath and languageID start as null, while the other string fields start as empty
	 * strings. Until a setter runs, readers may see either form.
	 */
	private String wsAddress;

	private String wsAddressRoot = "";

	private String serviceDir = "";

	private boolean isNeedOrderDelivery = false;

	private boolean isNeedOrderAmount = false;

	private boolean onSync = false;

	private boolean showMessage = false;

	private boolean onlineOnly = false;

	private String udateOwerID = "";

	/**
	 * Copied into the ActionContextEntity's clientIMEI when StaticUserInfo first builds its
	 * context. Later changes here do not reach that cached entity.
	 */
	private String theIMEI = "";

	private String loadingAfterLogin = "";

	private boolean syncUsingEncrypt;

	private String currentCompanyZt = "";

	private String currentCompanyDbName = "";

	private String currentUserLoignName = "";

	private String currentUserId = "";

	/**
	 * Starts at 2 and changes only through setVersion_type.
	 */
	private int version_type = 2;

	private String currentBranchId;

	private String currentBranch;

	private String assistantPass = "";

	private boolean assistantAutoLogin;

	/**
	 * Kept separately from languageID. The action context built by StaticUserInfo takes this
	 * field, not languageID.
	 */
	private String currentLanguageID = "";

	private String localDBFileLocation = "";

	private String asaDbCatchSize = "";

	private String uIStyle = "";

	private String systemVersion = "";

	/**
	 * Holds the result of the last reconciliation with the configured server version. Read it
	 * through getServerVersion, because toString prints this raw field without refreshing it.
	 */
	private String serverVersion = "";

	private String systemUpdateDate = "";

	private String dateInServer = "";

	private boolean syncRequestion, syncing ;//界面信息，如：是否需要同步

	private boolean doSyncByUser;

	private String imageCollectionDirectory;

	private String lastForceSyncAddress;

	private int imageDPISetting = 0;

	/**
	 * Copied into the ActionContextEntity's clientType when StaticUserInfo first builds its
	 * context, so later changes do not update an already cached context.
	 */
	private int systemClientType = 0;

	private boolean showInputPanel = true;

	private int webExceptionHandler = 0;


	private boolean hasSomeModelOffLine;


	private boolean autoToUpdate;

	private String updateAppPath;

	private boolean isForceUp=false;

	private String languageID;

	//对象存储器
	private HashMap<String, Object> objectMap;

	/**
	 * Stores only the application reference. Every other field keeps its declared initial value
	 * until its setter runs.
	 */
	public StaticGlobalInfo(MyApplication application)
	{
		this.application = application;
	}


	/**
	 * Clears and drops the map. getObject then returns null for any key, and the next setObject
	 * starts a fresh map. Calling this when no map exists does nothing.
	 */
	public void cleanObject()
	{
		if (objectMap != null)
		{
			objectMap.clear();
			objectMap = null;
		}
	}




	public String getAsaDbCatchSize()
	{
		return asaDbCatchSize;
	}


	public String getAssistantPass()
	{
		return assistantPass;
	}

	public String getCurrentBranch() {
		return currentBranch;
	}

	public String getCurrentBranchId() {
		return currentBranchId;
	}

	public String getCurrentCompanyDbName()
	{
		return currentCompanyDbName;
	}

	public String getCurrentCompanyZt()
	{
		return currentCompanyZt;
	}

	public String getCurrentLanguageID()
	{
		return currentLanguageID;
	}

	public String getCurrentUserId()
	{
		return currentUserId;
	}

	public String getCurrentUserLoignName()
	{
		return currentUserLoignName;
	}

	public String getDateInServer()
	{
		return dateInServer;
	}

	public String getImageCollectionDirectory() {
		return imageCollectionDirectory;
	}

	public int getImageDPISetting() {
		return imageDPISetting;
	}

	public boolean getIsForceUp() {
		return isForceUp;
	}

	public String getLanguageID() {
		return languageID;
	}

	public String getLastForceSyncAddress() {
		return lastForceSyncAddress;
	}

	public String getLoadingAfterLogin()
	{
		return loadingAfterLogin;
	}

	public String getLocalDBFileLocation()
	{
		return localDBFileLocation;
	}

	public Object getObject(String key)
	{
		// A null result can mean that no map exists yet, that the key is absent, or that the key
		// was stored with null, since HashMap allows null values.
		if (objectMap != null)
		{
			return objectMap.get(key);
		}
		return null;
	}

	public String getServerVersion()
	{
		// Every call consults the configured version first and passes it through StringUtil.toTrim
		// before any comparison.
		String config_version = application.staticConfigApi.getServerVersion();
		config_version = StringUtil.toTrim(config_version);

		// A null or empty stored value is replaced by the configured one outright. Otherwise the
		// configured value replaces it only when StringUtil.compareVersion(config, stored) returns
		// true. Because of this, reading the version can change serverVersion as a side effect.
		if ((this.serverVersion == null) || (this.serverVersion.length() == 0))
			this.serverVersion = config_version;
		else if (StringUtil.compareVersion(config_version, this.serverVersion))
			this.serverVersion = config_version;

		return serverVersion;
	}

	public String getServiceDir() {
		return serviceDir;
	}

	public int getSystemClientType() {
		return systemClientType;
	}

	public String getSystemUpdateDate() {
		return systemUpdateDate;
	}

	public String getSystemVersion()
	{
		return systemVersion;
	}

	public String getTheIMEI() {
		return theIMEI;
	}

	public String getUpdateAppPath() {
		return updateAppPath;
	}

	public int getVersion_type() {
		return version_type;
	}

	public int getWebExceptionHandler() {
		return webExceptionHandler;
	}

	public String getWsAddress() {
		return wsAddress;
	}

	public String getWsAddressRoot() {
		return wsAddressRoot;
	}

	public String getuIStyle() {
		return uIStyle;
	}

	public String getudateOwerID() {
		return udateOwerID;
	}

	public boolean isAssistantAutoLogin() {
		return assistantAutoLogin;
	}

	public boolean isAutoToUpdate() {
		return autoToUpdate;
	}

	public boolean isDoSyncByUser() {
		return doSyncByUser;
	}

	public boolean isHasSomeModelOffLine() {
		return hasSomeModelOffLine;
	}

	public boolean isIsNeedOrderAmount() {
		return isNeedOrderAmount;
	}

	public boolean isIsNeedOrderDelivery() {
		return isNeedOrderDelivery;
	}

	public boolean isOnSync()
	{
		return onSync;
	}

	public boolean isOnlineOnly()
	{
		return onlineOnly;
	}

	public boolean isShowInputPanel() {
		return showInputPanel;
	}

	public boolean isShowMessage()
	{
		return showMessage;
	}

	public boolean isSyncRequestion() {
		return syncRequestion;
	}

	public boolean isSyncUsingEncrypt()
	{
		return syncUsingEncrypt;
	}

	public boolean isSyncing()
	{
		return syncing;
	}



	public void setAsaDbCatchSize(String asaDbCatchSize)
	{
		this.asaDbCatchSize = asaDbCatchSize;
	}


	public void setAssistantAutoLogin(boolean assistantAutoLogin) {
		this.assistantAutoLogin = assistantAutoLogin;
	}

	public void setAssistantPass(String assistantPass)
	{
		this.assistantPass = assistantPass;
	}


	public void setAutoToUpdate(boolean autoToUpdate) {
		this.autoToUpdate = autoToUpdate;
	}

	public void setCurrentBranch(String currentBranch) {
		this.currentBranch = currentBranch;
	}

	public void setCurrentBranchId(String currentBranchId) {
		this.currentBranchId = currentBranchId;
	}

	public void setCurrentCompanyDbName(String currentCompanyDbName)
	{
		this.currentCompanyDbName = currentCompanyDbName;
	}

	public void setCurrentCompanyZt(String currentCompanyZt)
	{
		this.currentCompanyZt = currentCompanyZt;
	}

	public void setCurrentLanguageID(String currentLanguageID)
	{
		this.currentLanguageID = currentLanguageID;
	}

	public void setCurrentUserId(String currentUserId)
	{
		this.currentUserId = currentUserId;
	}

	public void setCurrentUserLoignName(String currentUserLoignName)
	{
		this.currentUserLoignName = currentUserLoignName;
	}

	public void setDateInServer(String dateInServer)
	{
		this.dateInServer = dateInServer;
	}

	public void setDoSyncByUser(boolean doSyncByUser) {
		this.doSyncByUser = doSyncByUser;
	}

	public void setHasSomeModelOffLine(boolean hasSomeModelOffLine) {
		this.hasSomeModelOffLine = hasSomeModelOffLine;
	}

	public void setImageCollectionDirectory(String imageCollectionDirectory) {
		this.imageCollectionDirectory = imageCollectionDirectory;
	}

	public void setImageDPISetting(int v) {
		this.imageDPISetting = v;
	}

	public void setIsForceUp(boolean isForceUp) {
		this.isForceUp = isForceUp;
	}

	public void setIsNeedOrderAmount(boolean isNeedOrderAmount)
	{
		this.isNeedOrderAmount = isNeedOrderAmount;
	}

	public void setIsNeedOrderDelivery(boolean isNeedOrderDelivery)
	{
		this.isNeedOrderDelivery = isNeedOrderDelivery;
	}

	public void setLanguageID(String languageID) {
		this.languageID = languageID;
	}

	public void setLastForceSyncAddress(String v) {
		this.lastForceSyncAddress = v;
	}

	public void setLoadingAfterLogin(String loadingAfterLogin)
	{
		this.loadingAfterLogin = loadingAfterLogin;
	}

	public void setLocalDBFileLocation(String dBFileLocation)
	{
		localDBFileLocation = dBFileLocation;
	}

	/**
	 * Creates the map on first use, so no map exists until something is stored. A repeated key
	 * overwrites the earlier object.
	 */
	public void setObject(String key, Object obj)
	{
		if (objectMap != null)
		{
			objectMap.put(key, obj);
		}
		else
		{
			objectMap = new HashMap<String, Object>();
			objectMap.put(key, obj);
		}
	}

	public void setOnSync(boolean onSync)
	{
		this.onSync = onSync;
	}

	public void setOnlineOnly(boolean onlineOnly)
	{
		this.onlineOnly = onlineOnly;
	}

	public void setServerVersion(String serverVersion) {
		// The configured version is weighed before the argument. When compareVersion(config,
		// argument) returns true, the configured value is stored instead of the argument. A null
		// or empty argument that does not pass that check leaves the previous serverVersion
		// untouched.
		String config_version = application.staticConfigApi.getServerVersion();
		config_version = StringUtil.toTrim(config_version);

		if (StringUtil.compareVersion(config_version, serverVersion))
			this.serverVersion = config_version;

		else if ((serverVersion != null) && (serverVersion.length() > 0))
			this.serverVersion = serverVersion;

	}

	public void setServiceDir(String serviceDir) {
		this.serviceDir = serviceDir;
	}

	public void setShowInputPanel(boolean showInputPanel) {
		this.showInputPanel = showInputPanel;
	}

	public void setShowMessage(boolean showMessage)
	{
		this.showMessage = showMessage;
	}

	public void setSyncRequestion(boolean syncRequestion) {
		this.syncRequestion = syncRequestion;
	}

	public void setSyncUsingEncrypt(boolean syncUsingEncrypt) {
		this.syncUsingEncrypt = syncUsingEncrypt;
	}

	public void setSyncing(boolean syncing)
	{
		this.syncing = syncing;
	}

	public void setSystemClientType(int systtemClientType) {
		this.systemClientType = systtemClientType;
	}

	public void setSystemUpdateDate(String systemUpdateDate) {
		this.systemUpdateDate = systemUpdateDate;
	}

	public void setSystemVersion(String systemVersion)
	{
		this.systemVersion = systemVersion;
	}

	public void setTheIMEI(String theIMEI) {
		this.theIMEI = theIMEI;
	}

	public void setUpdateAppPath(String updateAppPath) {
		this.updateAppPath = updateAppPath;
	}


	public void setVersion_type(int version_type) {
		this.version_type = version_type;
	}

	public void setWebExceptionHandler(int handler) {
		this.webExceptionHandler = handler;
	}

	public void setWsAddress(String wsAddress) {
		this.wsAddress = wsAddress;
	}

	public void setWsAddressRoot(String wsAddressRoot) {
		this.wsAddressRoot = wsAddressRoot;
	}


	public void setuIStyle(String uIStyle) {
		this.uIStyle = uIStyle;
	}



	public void setudateOwerID(String udateOwerID)
	{
		this.udateOwerID = udateOwerID;
	}

	@Override
	public String toString() {
		// Builds a single line from the fields. It includes objectMap's contents under the label
		// mysoObject and prints onSync and showMessage as isOnSync and isShowMessage.
		// serverVersion is printed raw, without the reconciliation that getServerVersion performs.
		return "StaticGlobalInfo [application=" + application + ", wsAddress=" + wsAddress
				+ ", wsAddressRoot=" + wsAddressRoot + ", serviceDir="
				+ serviceDir + ", isNeedOrderDelivery=" + isNeedOrderDelivery
				+ ", isNeedOrderAmount=" + isNeedOrderAmount + ", isOnSync="
				+ onSync + ", isShowMessage=" + showMessage
				+ ", onlineOnly=" + onlineOnly + ", udateOwerID="
				+ udateOwerID + ", theIMEI=" + theIMEI
				+ ", loadingAfterLogin=" + loadingAfterLogin
				+ ", syncUsingEncrypt=" + syncUsingEncrypt
				+ ", currentCompanyZt=" + currentCompanyZt
				+ ", currentCompanyDbName=" + currentCompanyDbName
				+ ", currentUserLoignName=" + currentUserLoignName
				+ ", currentUserId=" + currentUserId + ", version_type="
				+ version_type + ", currentBranchId=" + currentBranchId
				+ ", currentBranch=" + currentBranch
				+ ", assistantPass=" + assistantPass
				+ ", assistantAutoLogin=" + assistantAutoLogin
				+ ", currentLanguageID=" + currentLanguageID
				+ ", localDBFileLocation=" + localDBFileLocation
				+ ", asaDbCatchSize=" + asaDbCatchSize + ", uIStyle="
				+ uIStyle + ", systemVersion=" + systemVersion
				+ ", serverVersion=" + serverVersion
				+ ", systemUpdateDate=" + systemUpdateDate
				+ ", dateInServer=" + dateInServer + ", syncRequestion="
				+ syncRequestion + ", syncing=" + syncing
				+ ", doSyncByUser=" + doSyncByUser
				+ ", imageCollectionDirectory=" + imageCollectionDirectory
				+ ", lastForceSyncAddress=" + lastForceSyncAddress
				+ ", imageDPISetting=" + imageDPISetting
				+ ", systemClientType=" + systemClientType
				+ ", showInputPanel=" + showInputPanel
				+ ", webExceptionHandler=" + webExceptionHandler
				+ ", hasSomeModelOffLine=" + hasSomeModelOffLine
				+ ", autoToUpdate=" + autoToUpdate + ", updateAppPath="
				+ updateAppPath + ", IsForceUp=" + isForceUp
				+ ", LanguageID=" + languageID + ", mysoObject="
				+ objectMap + "]";
	}

}
