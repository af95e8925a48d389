/*
 * Loads the application's XML configuration into the object returned by
 * application.getStaticGlobalInfoInstance(), and writes it back. init maps a numeric file ID to a
 * name, stores the full path in configPath, and dispatches. ID 0 loads system settings, ID 1 does
 * nothing, and any other ID loads grid column definitions into ColumnValueCache. writeXml(0)
 * recomputes configPath and calls getStaticBolbanlInfo, which copies global values back into the
 * same XML elements and saves the file. loadStaticInfo, initSysBase and getStaticBolbanlInfo take
 * no path and read configPath, so init or writeXml must set it before they run.
 */
package com.cloud.app.basis.config;

import com.cloud.qd.basis.android.conf.ConfigApi;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.xml.FileHelper;
import com.cloud.qd.basis.android.xml.XmlDocument;
import com.cloud.qd.basis.android.xml.XmlElement;
import com.cloud.qd.basis.android.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ConfigManager {
	/**
	 * loadStaticInfo builds its log summary in a local variable of the same name, so none of the
	 * methods shown assign this field and it keeps its initial empty string.
	 */
	public String text = "";
	/**
	 * Holds the full path of the file being processed. It is set by init and writeXml(0) and read
	 * by the three methods that open an XmlDocument.
	 */
	private String configPath = "";
	/**
	 * Every loaded value is stored into, and every written value is taken from, the object
	 * returned by this application's getStaticGlobalInfoInstance().
	 */
	private MyApplication application;
	public ConfigManager(MyApplication myApplication)
	{
		this.application = myApplication;

	}

	/**
	 * 判断配置文件是否存在
	 * 
	 * @param fileID 需要判断的配置文件编号
	 * @return 配置文件是否存在
	 */
	public boolean fileIsExist(int fileID){
		// Builds the path the same way init does (base directory, platform separator, mapped file
		// name) and checks only that the file exists.
		String checkedFilePath = ConfigApi.getFilepath()+File.separator+ConfigFileNames.getFileName(fileID);
		File file = new File(checkedFilePath);
		return file.exists();
	}
	/**
	 * 初始化配置文件
	 * 
	 * @param fileID 需要初始化的配置文件编号
	 * @return 初始化结果
	 */
	public Object init(int fileID)
	{
		// Autoboxed false, so an ID with no mapped name or ID 1 returns Boolean false; the default
		// branch returns the Boolean from initSysBase.
		Object result = false;
		configPath = ConfigFileNames.getFileName(fileID);
		// An unmapped ID returns here before the directory prefix is added, so configPath is left
		// holding the bare null or empty name.
		if(configPath == null || configPath.equals(""))
			return result;
		// This must run before the switch, because the loaders read configPath instead of taking a
		// parameter.
		configPath = ConfigApi.getFilepath()+File.separator+configPath;
		
		// Example: init(0) calls loadStaticInfo, init(1) returns false without reading anything,
		// and init(5) calls initSysBase(5).
		switch (fileID) {
		case 0:
			// loadStaticInfo returns false on every path, so for ID 0 the result does not show
			// whether any settings were loaded.
			result = loadStaticInfo();
			break;
		case 1:
			break;
		default:
			result = initSysBase(fileID);
			break;
		}
		
		return result;
	}
	
	/**
	 * 解析静态配置文件信息
	 * 
	 * @return 始终为false
	 */
	private boolean loadStaticInfo()
	{
		XmlDocument xmldoc = new XmlDocument(configPath);
		// A document with a null or empty element list stops the load before any global value is
		// changed.
		if(xmldoc.getList() == null||xmldoc.getList().size() == 0)
				return false;
		
		// Each row is a pair: index 0 is the attribute name and index 1 its value. Names that are
		// not recognised are skipped.
		String[][] server = xmldoc.getAllAttribute("configuration","sysSettings","Server");
		if(server!= null ){
			for (int i = 0; i < server.length; i++) {
				if("ServerName".equals(server[i][0]))
					application.getStaticGlobalInfoInstance().setWsAddress(server[i][1]);
				else if("ServiceDir".equals(server[i][0]))
					application.getStaticGlobalInfoInstance().setServiceDir(server[i][1]);
			}
			application.getStaticGlobalInfoInstance().setWsAddressRoot("http://"+application.getStaticGlobalInfoInstance().getWsAddress()+"/"+application.getStaticGlobalInfoInstance().getServiceDir());
		}
		String[][] localServer = xmldoc.getAllAttribute("configuration","sysSettings","LocalServer");
		if(localServer != null )
		{
			for (int i = 0; i < localServer.length; i++) {
				// Handles LocalServer pairs the same way. Only DBLocation and AsaDbCatchSize are
				// recognised.
				if("DBLocation".equals(localServer[i][0]))
					application.getStaticGlobalInfoInstance().setLocalDBFileLocation(localServer[i][1]);
				else if("AsaDbCatchSize".equals(localServer[i][0]))
					application.getStaticGlobalInfoInstance().setAsaDbCatchSize(localServer[i][1]);
			}
		}
		
		xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("UpdateDate");
		// Attributes of the first System element are read one at a time. A non-null value
		// overwrites the global setting, and a missing attribute leaves the current value in
		// place.
		String temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("UpdateDate");
		if(temp!= null){
			application.getStaticGlobalInfoInstance().setSystemUpdateDate(temp);
		}
		//版本类型
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("version_type");
		if(temp!= null){
			// An empty string maps to 0. Non-numeric text makes parseInt throw, which ends the
			// load with the later settings unread.
			application.getStaticGlobalInfoInstance().setVersion_type((temp.length()>0)?Integer.parseInt(temp):0);
		}
		//手机版版本号
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("Version");
		if(temp!= null){
			application.getStaticGlobalInfoInstance().setSystemVersion(temp);
		}
		//服务器端版本号
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("ServerVersion");
		if(temp!= null){
			application.getStaticGlobalInfoInstance().setServerVersion(temp);
		}
		
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("ClientType");
		if(temp!= null){
			// Integer.valueOf throws on empty or non-numeric text, so ClientType must be numeric
			// when it is present.
			application.getStaticGlobalInfoInstance().setSystemClientType(Integer.valueOf(temp));
		}
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("OnlineOnly");
		if(temp!= null){
			// Any value except "false", compared case-insensitively, turns the setting on. "False"
			// gives false, while "yes" or "" gives true.
			application.getStaticGlobalInfoInstance().setOnlineOnly(!temp.toLowerCase().equals("false"));
		}
		
		String temp2 = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("IsForceupdate");
		if(temp2!= null){
			// The value is stored lowercased. Unlike the neighbouring attributes, a missing
			// IsForceupdate resets the setting to an empty string instead of keeping the old
			// value.
			application.getStaticGlobalInfoInstance().setudateOwerID(temp2.toLowerCase());
		}else{
			application.getStaticGlobalInfoInstance().setudateOwerID("");
		}
		
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System")[0].getAttributeValue("IsShowMessage");
		if(temp!= null){
			// ShowMessage is taken from the IsShowMessage value: any value except "false"
			// (case-insensitive) turns it on, and a missing attribute leaves it unchanged.
			application.getStaticGlobalInfoInstance().setShowMessage(!temp.toLowerCase().equals("false"));
		}

		//获取是否显示发货人
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","NeedOrderDelivery")[0].getAttributeValue("value");
		// An empty value is treated like a missing one. parseBoolean is true only for "true" in
		// any case, so "1" or "yes" store false.
		if(temp!= null && !"".equals(temp)){
			application.getStaticGlobalInfoInstance().setIsNeedOrderDelivery(Boolean.parseBoolean(temp));
		}
		
		//获取是否显示销售金额
		temp = xmldoc.getXmlparseforname(true,"configuration","sysSettings","NeedOrderAmount")[0].getAttributeValue("value");
		// Uses the same rule as NeedOrderDelivery: empty is ignored, and only "true" in any case
		// enables it.
		if(temp!= null && !"".equals(temp)){
			application.getStaticGlobalInfoInstance().setIsNeedOrderAmount(Boolean.parseBoolean(temp));
		}
		
		
		String[][] userLoginInfo = xmldoc.getAllAttribute("configuration","sysSettings","LoginInfo");
		if(userLoginInfo != null )
		{
			for (int i = 0; i < userLoginInfo.length; i++) {
				// LoginInfo pairs are matched by name. AutoUpdate is true for any value but "0",
				// and WebExceptionHandler must be numeric or parseInt throws.
				if("UserName".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setCurrentUserLoignName(userLoginInfo[i][1]);
				else if("LanguageID".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setCurrentLanguageID(userLoginInfo[i][1]);
				else if("AutoUpdate".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setAutoToUpdate(!userLoginInfo[i][1].equals("0"));
				else if("AssistantAutoLogin".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setAssistantAutoLogin(Boolean.parseBoolean(userLoginInfo[i][1]));
				else if("AssistantPass".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setAssistantPass(userLoginInfo[i][1]);
				else if("WebExceptionHandler".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setWebExceptionHandler(Integer.parseInt(userLoginInfo[i][1]));
				else if("CompanyDbName".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setCurrentCompanyDbName(userLoginInfo[i][1]);
				else if("CompanyZt".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setCurrentCompanyZt(userLoginInfo[i][1]);
				else if("UserId".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setCurrentUserId(userLoginInfo[i][1]);
				else if("branchId".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setCurrentBranchId(userLoginInfo[i][1]);
				else if("branchName".equals(userLoginInfo[i][0]))
					application.getStaticGlobalInfoInstance().setCurrentBranch(userLoginInfo[i][1]);
			}
		}
		
		String loadingForm = xmldoc.getXmlparseforname(true,"configuration","sysSettings","LoadingAfterLogin")[0].getAttributeValue("LoadingForm");
		// Stored even when the attribute is null, which clears any earlier value.
		application.getStaticGlobalInfoInstance().setLoadingAfterLogin(loadingForm);
		
		
		// Looked up by the single name ImageCollection rather than under
		// configuration/sysSettings. If nothing is found the directory is reset to empty; if the
		// element exists without the attribute, the old value is kept.
		String[][] CollectionSetting = xmldoc.getAllAttribute("ImageCollection");
		if(CollectionSetting != null )
		{
			for (int i = 0; i < CollectionSetting.length; i++) {
				if("ImageCollectionDirectory".equals(CollectionSetting[i][0]))
					application.getStaticGlobalInfoInstance().setImageCollectionDirectory(CollectionSetting[i][1]);
			}
		}
		else{
			application.getStaticGlobalInfoInstance().setImageCollectionDirectory("");
		}
		String ImageDPI = xmldoc.getXmlparseforname(true,"configuration","sysSettings","ImageDPI")[0].getAttributeValue("Size");
		// When Size is missing or empty the DPI setting defaults to 2. Otherwise it must parse as
		// an integer.
		if(ImageDPI != null && !ImageDPI.equals(""))
			application.getStaticGlobalInfoInstance().setImageDPISetting(Integer.parseInt(ImageDPI));
		else {
			application.getStaticGlobalInfoInstance().setImageDPISetting(2);
		}
		String showInputPanel = xmldoc.getXmlparseforname(true,"configuration","sysSettings","ShowInputPanel")[0].getAttributeValue("Show");
		// When Show is missing or empty it defaults to true. Otherwise only "true" in any case
		// gives true.
		if(showInputPanel != null && !showInputPanel.equals(""))
			application.getStaticGlobalInfoInstance().setShowInputPanel(Boolean.parseBoolean(showInputPanel));
		else {
			application.getStaticGlobalInfoInstance().setShowInputPanel(true);
		}
		// This summary is only logged. Its two "value=" entries are, in order, the delivery flag
		// and the amount flag.
		String text = "ServerName='"+application.getStaticGlobalInfoInstance().getWsAddress()+"'"+
				"ServiceDir='"+application.getStaticGlobalInfoInstance().getServiceDir()+"'"+
				"AddressRoot='"+application.getStaticGlobalInfoInstance().getWsAddressRoot()+"'"+
				"DBLocation='"+application.getStaticGlobalInfoInstance().getLocalDBFileLocation()+"'"+
				"AsaDbCatchSize='"+application.getStaticGlobalInfoInstance().getAsaDbCatchSize()+"'"+
				"UpdateDate='"+application.getStaticGlobalInfoInstance().getSystemUpdateDate()+"'"+
				"value='"+application.getStaticGlobalInfoInstance().isIsNeedOrderDelivery()+"'"+
				"value='"+application.getStaticGlobalInfoInstance().isIsNeedOrderAmount()+"'"+
				"UserName='"+application.getStaticGlobalInfoInstance().getCurrentUserLoignName()+"'";
		Logger.v("首次登录读取配置文件:" + text);
		// The parsed document is released before returning. The method then returns false even
		// though the load finished.
		xmldoc.clear();
		return false;
	}

	/**
	 * @return 是否加载成功
	 * @description:加载基础信息配置文件
	 */
	public boolean initSysBase(int fileID){
		//得到基础信息对象
		boolean result = false;
		// Parses whatever configPath the last init call set.
		XmlDocument xmldoc = new XmlDocument(configPath);
		// Each row of the returned table gives three names for an element lookup. A null table
		// returns false and caches nothing.
		String[][] appConfig = ConfigFileNames.getFiled(fileID);
		if(appConfig == null)
			return result;
		int listSize = appConfig.length;
		XmlElement[] elements;
		for (int i = 0; i < listSize; i++) {	
			// Every element matching the row's path becomes one GridColumnInfo, in the order
			// returned, built from five attributes copied as strings.
			elements = xmldoc.getXmlparseforname(false, appConfig[i][0], appConfig[i][1], appConfig[i][2]);
			GridColumnInfo[] gridInfis = new GridColumnInfo[elements.length];
			int eleCount = elements.length;
			for (int j = 0; j < eleCount; j++) {
				GridColumnInfo info = new GridColumnInfo();
				info.setVisible(elements[j].getAttributeValue("Visible"));
				info.setDataFiled(elements[j].getAttributeValue("DataFiled"));
				info.setDataFiledASName(elements[j].getAttributeValue("DataFiledASName"));
				info.setText(elements[j].getAttributeValue("Text"));
				info.setWidth(elements[j].getAttributeValue("Width"));
				gridInfis[j] = info;
			}
			
			// Cached under the row's middle name. For example, a row {"a","Orders","Column"}
			// stores its columns under "Orders".
			ColumnValueCache.setColumnValue(appConfig[i][1], gridInfis);
		}
		xmldoc.clear();
		// True whenever a table was found, even if some rows matched no elements and cached empty
		// arrays.
		result = true;
		return result;
	}
	
	/**
	 * 覆盖配置文件
	 * 
	 * @param fileName 配置文件名称
	 * @param stream 输入流
	 * @return 是否写入成功
	 */
	public boolean writeConfig(String fileName,InputStream stream) {

		boolean result = false;
		FileHelper fh = new FileHelper();
		// The write runs only if the file could be created; otherwise the result stays false.
		if(fh.createFile(fileName, true))
			result = fh.write(fileName, stream);
		// The stream is closed here whenever it is non-null, even if creation or writing failed,
		// so callers must not reuse it.
		if (stream != null) 
			try {
				stream.close();
			} catch (IOException e) {
				// A failure while closing is only logged and does not change the result.
				Logger.e(e.getMessage());
			}
		
		return result;
	}
	
	/**
	 * @param filedId 配置文件编号
	 * @description:将静态参数写回配置文件
	 */

	public boolean writeXml(int filedId) {
		
		boolean result = false;
		

		// Only ID 0 is written. Other IDs return false without touching configPath.
		switch (filedId) {
		case 0:
			// Recomputed here so that a write does not depend on an earlier init call.
			configPath = ConfigApi.getFilepath()+File.separator+ConfigFileNames.getFileName(filedId);
			result =  getStaticBolbanlInfo();
			break;

		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * 返回静态参数到配置文件
	 * 
	 * @return 是否写入成功
	 */
	public boolean getStaticBolbanlInfo(){
		boolean result = false;
		// Re-reads the file from disk, overwrites selected attributes in place, and saves the same
		// file. Attributes not set below, such as ClientType, keep the values already in the file.
		XmlDocument xmldoc  =  new XmlDocument(configPath);
		
		XmlElement[] serverNameElement = xmldoc.getXmlparseforname(true,"configuration","sysSettings","Server");
		// Each lookup takes element [0], so every element written below must already exist in the
		// file.
		serverNameElement[0].setAttributeValueByName("ServerName", application.getStaticGlobalInfoInstance().getWsAddress());
		serverNameElement[0].setAttributeValueByName("ServiceDir", application.getStaticGlobalInfoInstance().getServiceDir());
		
		XmlElement[] localServerElement = xmldoc.getXmlparseforname(true,"configuration","sysSettings","LocalServer");
		//修改
		localServerElement[0].setAttributeValueByName("DBLocation", application.getStaticGlobalInfoInstance().getLocalDBFileLocation());
		localServerElement[0].setAttributeValueByName("AsaDbCatchSize", application.getStaticGlobalInfoInstance().getAsaDbCatchSize());
		
		XmlElement[] systemUpdate = xmldoc.getXmlparseforname(true,"configuration","sysSettings","System");
		//修改
		systemUpdate[0].setAttributeValueByName("version_type", application.getStaticGlobalInfoInstance().getVersion_type()+ "");
		systemUpdate[0].setAttributeValueByName("UpdateDate", application.getStaticGlobalInfoInstance().getSystemUpdateDate());
		systemUpdate[0].setAttributeValueByName("ServerVersion", application.getStaticGlobalInfoInstance().getServerVersion());//服务器端版本号
		systemUpdate[0].setAttributeValueByName("Version", application.getStaticGlobalInfoInstance().getSystemVersion());
		systemUpdate[0].setAttributeValueByName("OnlineOnly", application.getStaticGlobalInfoInstance().isOnlineOnly()+"");
		systemUpdate[0].setAttributeValueByName("IsShowMessage", application.getStaticGlobalInfoInstance().isShowMessage()+"");
		systemUpdate[0].setAttributeValueByName("IsForceupdate", application.getStaticGlobalInfoInstance().getudateOwerID()+"");
		
		//修改 是否需要显示发货人
		XmlElement[] iselement = xmldoc.getXmlparseforname(true,"configuration","sysSettings","NeedOrderDelivery");
		iselement[0].setAttributeValueByName("value", application.getStaticGlobalInfoInstance().isIsNeedOrderDelivery()+"");
		
		//修改 是否需要显示销售金额
		XmlElement[] amountelement = xmldoc.getXmlparseforname(true,"configuration","sysSettings","NeedOrderAmount");
		amountelement[0].setAttributeValueByName("value", application.getStaticGlobalInfoInstance().isIsNeedOrderAmount()+"");
		
		
		XmlElement[] userLoginInfoElement = xmldoc.getXmlparseforname(true,"configuration","sysSettings","LoginInfo");
		//修改
		userLoginInfoElement[0].setAttributeValueByName("UserName", application.getStaticGlobalInfoInstance().getCurrentUserLoignName());
		userLoginInfoElement[0].setAttributeValueByName("CompanyZt", application.getStaticGlobalInfoInstance().getCurrentCompanyZt());
		userLoginInfoElement[0].setAttributeValueByName("CompanyDbName", application.getStaticGlobalInfoInstance().getCurrentCompanyDbName());
		userLoginInfoElement[0].setAttributeValueByName("UserId", application.getStaticGlobalInfoInstance().getCurrentUserId());
		userLoginInfoElement[0].setAttributeValueByName("branchId", application.getStaticGlobalInfoInstance().getCurrentBranchId());
		userLoginInfoElement[0].setAttributeValueByName("LanguageID", application.getStaticGlobalInfoInstance().getCurrentLanguageID());
		// Written as "1" or "0", which the loader reads back as true for anything other than "0".
		userLoginInfoElement[0].setAttributeValueByName("AutoUpdate", application.getStaticGlobalInfoInstance().isAutoToUpdate()?"1":"0");
		userLoginInfoElement[0].setAttributeValueByName("AssistantAutoLogin", application.getStaticGlobalInfoInstance().isAssistantAutoLogin()+"");
		userLoginInfoElement[0].setAttributeValueByName("AssistantPass", application.getStaticGlobalInfoInstance().getAssistantPass());
		userLoginInfoElement[0].setAttributeValueByName("WebExceptionHandler", application.getStaticGlobalInfoInstance().getWebExceptionHandler()+"");
		userLoginInfoElement[0].setAttributeValueByName("branchName", application.getStaticGlobalInfoInstance().getCurrentBranch());
		
		XmlElement[] loadingFormElement = xmldoc.getXmlparseforname(true,"configuration","sysSettings","LoadingAfterLogin");
		loadingFormElement[0].setAttributeValueByName("LoadingForm", application.getStaticGlobalInfoInstance().getLoadingAfterLogin());
		
		XmlElement[] imageCollection = xmldoc.getXmlparseforname(true,"ImageCollection");
		// Uses the same single-name ImageCollection path as the loader.
		imageCollection[0].setAttributeValueByName("ImageCollectionDirectory", application.getStaticGlobalInfoInstance().getImageCollectionDirectory());
		
		XmlElement[] imageDPI = xmldoc.getXmlparseforname(true,"configuration", "sysSettings", "ImageDPI");
		imageDPI[0].setAttributeValueByName("Size", application.getStaticGlobalInfoInstance().getImageDPISetting()+"");
		
		XmlElement[] showInputPanel = xmldoc.getXmlparseforname(true,"configuration", "sysSettings", "ShowInputPanel");
		showInputPanel[0].setAttributeValueByName("Show", application.getStaticGlobalInfoInstance().isShowInputPanel()+"");
		
		// The result is whatever writeXml reports. The document is cleared afterwards in either
		// case.
		result = xmldoc.writeXml();
		
		xmldoc.clear();
		return result;
	}
}
