package com.newland.mtype.module.common.emv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <b>功能说明:</b>
 * <p>
 * emv交易数据描述类<br>
 * 各字段通过EmvTag标注对应的EMV标签
 *
 */
public class EmvTransData extends EmvBase{
	/**
	 * Each field marked with EmvTag carries the EMV tag number its value belongs to. Fields
	 * without the annotation have no tag attached: emvPinInputType, rfLogs, appSelectCount,
	 * offlinePwdCount and aidSelectMap. Arrays are kept by reference in both directions. Setters
	 * store the caller's array and getters hand back that same array, so editing a returned array
	 * changes this object.
	 */
	@EmvTag(tag = 0x9F09)
	private byte[] appVersionNumberTerminal;	// 应用版本号_终端
	
	@EmvTag(tag = 0x84)
	private byte[] dedicatedFileName;			// 专用文件名称
	
	/**
	 * Tag 9F39 is held as a String here. TerminalConfig2 holds the same tag as an Integer, so a
	 * value moved between the two classes needs converting.
	 */
	@EmvTag(tag = 0x9F39)
	private String point_of_service_entry_mode;	// 服务点输入模式

	
	/**
	 * Tag 9F35 is a String here and an Integer in TerminalConfig2. A value moved between them
	 * needs converting.
	 */
	@EmvTag(tag = 0x9F35)
	private String terminalType;				// 终端类型
	
	@EmvTag(tag = 0x9F40)
	private byte[] additionalTerminalCapabilities;// 附加终端性能	
	
	@EmvTag(tag = 0x9F06)
	private byte[] aid;					//  AID
	
	/**
	 * No EmvTag, so no tag number is attached. Stays null until setEmvPinInputType is called.
	 */
	private EmvPinInputType emvPinInputType;	// pin输入类型
	
	@EmvTag(tag = 0x91)
	private byte[] issuerAuthenticationData;	// 发卡单位验证数据

	@EmvTag(tag = 0x71)
	private byte[] issuerScriptTemplate1;		// 发卡单位脚本模板1
	
	@EmvTag(tag = 0x9F63)
	private byte[] cardProductIdatification;	// 卡产品标识信息
	
	@EmvTag(tag = 0xDF32)
	private byte[] chipSerialNo;				//	芯片序列号
	
	@EmvTag(tag = 0xDF36)
	private byte[] onLinePin;					// 在线Pin
	
	@EmvTag(tag = 0x9F79)
	private String pbocCardFunds;				//	PBOC 卡资金
	
	@EmvTag(tag = 0x9F5D)
	private String qpbocCardFunds;				//	QPBOC 卡资金
	
	@EmvTag(tag = 0x57)
	private byte[] track_2_eqv_data;			// 2磁道等价数据
	
	@EmvTag(tag = 0x4F)
	private byte[] aid_card;					// AID 卡
	@EmvTag(tag = 0x8A)
	private String authorisationResponseCode;	// 授权响应代码
	
	@EmvTag(tag = 0x9F21)
	private String transaction_time;			// 交易时间
	
	@EmvTag(tag = 0x9B)
	private byte[] transaction_status_information;// 交易状态信息
	
	@EmvTag(tag = 0x9F12)
	private String app_preferred_name;			// 应用首选名称
	
	@EmvTag(tag = 0x50)
	private String application_label;			// 应用标签
	
	@EmvTag(tag = 0xDF76)
	private byte[] errorcode;					// 错误代码
	
	@EmvTag(tag = 0xDF78)
	private byte[] list55;						// 55域
	
	@EmvTag(tag = 0x9F77)
	private byte[] ec_balance_limit;
	
	@EmvTag(tag = 0x9F78)
	private byte[] ec_single_transaction_limit;
	
	@EmvTag(tag = 0x5F20)
	private byte[] cardHolderName;
	
	@EmvTag(tag = 0x9F0B)
	private byte[] cardHolderNameExtend;
	
	@EmvTag(tag = 0x9F61)
	private byte[] cardHolderCertNo;
	
	@EmvTag(tag = 0x9F62)
	private byte[] cardHolderCertType;
	/**
	 * No EmvTag. Null until setRfLogs is called. The getter returns the stored list itself, so a
	 * caller adding or removing entries changes this object.
	 */
	private List<PbocTransLog> rfLogs;
	@EmvTag(tag = 0x9F51)
	private String appCurrencyCode;		// 应用货币代码
	@EmvTag(tag = 0xDF71)
	private String secondCurrencyCode;
	
	/**
	 * A primitive int with no tag. It reads 0 until set, so "never set" and a real count of 0 look
	 * the same.
	 */
	private int appSelectCount;			// 应用选择次数
	
	/**
	 * A primitive int with no tag. It reads 0 until set, the same as a real count of 0.
	 */
	private int offlinePwdCount;     //离线输入尝试次数
	
	
	@EmvTag(tag = 0x5A)
	private String cardNo;				// 主账号
	
	@EmvTag(tag = 0x9F1E)
	private String interfaceDeviceSerialNumber;	// 接口设备序列号
	
	@EmvTag(tag = 0x5F34)
	private String cardSequenceNumber;			// 卡序列号
	
	@EmvTag(tag = 0x5F24)
	private String cardExpirationDate;			// 卡有效期
	
	@EmvTag(tag = 0x9F26)
	private byte[] appCryptogram;				// 应用密文
	
	/**
	 * An Integer, so it is null until set. Unboxing an unset value into an int throws
	 * NullPointerException; the same holds for transactionType and operInstruction.
	 */
	@EmvTag(tag = 0xDF75)
	private Integer executeRslt;				// 执行结果
	
	@EmvTag(tag = 0xDF77)
	private byte[] ecashDetails;				// 电子现金
	
	/**
	 * A primitive byte, so it reads 0x00 when never set. A card value of 0x00 cannot be told apart
	 * from a missing one.
	 */
	@EmvTag(tag = 0x9F27)
	private byte cryptogramInformationData;		// 密文信息数据
	
	@EmvTag(tag = 0x9F10)
	private byte[] issuerApplicationData;		// 发卡单位应用数据
	
	@EmvTag(tag = 0x9F37)
	private byte[] unpredictableNumber;			// 不可预知数
	
	@EmvTag(tag = 0x9F36)
	private byte[] appTransactionCounter;		// 应用交易计数器ATC
	
	@EmvTag(tag = 0x95)
	private byte[] terminalVerificationResults;	// 终端验证结果
	
	/**
	 * In EMV, tag 9A carries the date as six digits YYMMDD, and 9F21 carries the time as HHMMSS.
	 */
	@EmvTag(tag = 0x9A)
	private String transactionDate;				// 交易日期(年月日)
	
	@EmvTag(tag = 0x9C)
	private Integer transactionType;			// 交易类型
	
	/**
	 * EMV encodes tag 9F02 as 12 digits of minor units. For example, 12.34 in a currency with two
	 * decimal places is 000000001234. Tag 9F03 below uses the same layout.
	 */
	@EmvTag(tag = 0x9F02)
	private String amountAuthorisedNumeric;		// 授权金额,数字
	
	@EmvTag(tag = 0x5F2A)
	private String transactionCurrencyCode;		// 交易货币代码
	
	@EmvTag(tag = 0x82)
	private byte[] applicationInterchangeProfile;// 应用交互特征
	
	/**
	 * Tag 9F1A is a String here but a byte[] in TerminalConfig2. The two forms do not carry over
	 * without converting.
	 */
	@EmvTag(tag = 0x9F1A)
	private String terminalCountryCode;		// 终端国家代码
	
	@EmvTag(tag = 0x9F03)
	private String amountOtherNumeric;		// 其他交易金额，数值
	
	@EmvTag(tag = 0x9F74)
	private byte[] ecIssuerAuthorizationCode;// EC发卡批准代码
	
	@EmvTag(tag = 0x9F34)
	private byte[] cvmRslt;					// 持卡人验证结果
	
	@EmvTag(tag = 0xDF31)
	private byte[] scriptExecuteRslt;		// 脚本执行结果
	
	@EmvTag(tag = 0xDF33)
	private byte[] sessionKeyData;	// key

	
	@EmvTag(tag = 0xDF34)
	private String terminalReadingTime; // 终端读取时间

	@EmvTag(tag = 0xDF79)
	private byte[] ksn;	// ksn

	/**
	 * The same tag 9F33 is also held by TerminalConfig2.terminalCapabilities. The two fields are
	 * separate, so setting one never updates the other.
	 */
	@EmvTag(tag = 0x9F33)
	private byte[] terminal_capabilities; // 终端性能

	@EmvTag(tag = 0xDF7C)
	private byte[] inner_transaction_type; // 内部交易类型


	@EmvTag(tag = 0x9F41)
	private byte[] transactionSequenceCounter;//交易序列计数器
	
	@EmvTag(tag = 0xDF37)
	private Integer operInstruction; //  操作指示
	
	@EmvTag(tag = 0x72)
	private byte[] issuerScriptTemplate2;	// 发卡单位脚本模板2
	
	
	/**
	 * Sets nothing itself. Every field starts at its Java default, null or 0, except aidSelectMap,
	 * which starts as an empty HashMap.
	 */
	public EmvTransData(){}	
	
	/**
	 * @return the additionalTerminalCapabilities
	 */
	public byte[] getAdditionalTerminalCapabilities() {
		return additionalTerminalCapabilities;
	}
	public byte[] getAid() {
		return aid;
	}

	/**
	 * Returns the live map, not a copy. It is non-null unless setAidSelectMap(null) has been
	 * called.
	 */
	public Map<byte[], EmvTransInfo.AIDSelect> getAidSelectMap() {
		return aidSelectMap;
	}
	public byte[] getAid_card() {
		return aid_card;
	}
	public String getAmountAuthorisedNumeric() {
		return amountAuthorisedNumeric;
	}
	/**
	 * @return the amountOtherNumeric
	 */
	public String getAmountOtherNumeric() {
		return amountOtherNumeric;
	}
	/**
	 * @return the appCryptogram
	 */
	public byte[] getAppCryptogram() {
		return appCryptogram;
	}
	/**
	 * @return the appCurrencyCode
	 */
	public String getAppCurrencyCode() {
		return appCurrencyCode;
	}
	public int getAppSelectCount() {
		return appSelectCount;
	}
	/**
	 * @return the appTransactionCounter
	 */
	public byte[] getAppTransactionCounter() {
		return appTransactionCounter;
	}
	/**
	 * @return the appVersionNumberTerminal
	 */
	public byte[] getAppVersionNumberTerminal() {
		return appVersionNumberTerminal;
	}
	/**
	 * @return the app_preferred_name
	 */
	public String getApp_preferred_name() {
		return app_preferred_name;
	}
	/**
	 * @return the applicationInterchangeProfile
	 */
	public byte[] getApplicationInterchangeProfile() {
		return applicationInterchangeProfile;
	}
	/**
	 * @return the application_label
	 */
	public String getApplication_label() {
		return application_label;
	}
	public String getAuthorisationResponseCode() {
		return authorisationResponseCode;
	}
	/**
	 * @return the cardExpirationDate
	 */
	public String getCardExpirationDate() {
		return cardExpirationDate;
	}
	/**
	 * @return the cardHolderCertNo
	 */
	public byte[] getCardHolderCertNo() {
		return cardHolderCertNo;
	}
	/**
	 * @return the cardHolderCertType
	 */
	public byte[] getCardHolderCertType() {
		return cardHolderCertType;
	}
	/**
	 * @return the cardHolderName
	 */
	public byte[] getCardHolderName() {
		return cardHolderName;
	}
	/**
	 * @return the cardHolderNameExtend
	 */
	public byte[] getCardHolderNameExtend() {
		return cardHolderNameExtend;
	}
	/**
	 * @return the cardNo
	 */
	public String getCardNo() {
		return cardNo;
	}
	/**
	 * @return the cardProductIdatification
	 */
	public byte[] getCardProductIdatification() {
		return cardProductIdatification;
	}
	/**
	 * @return the cardSequenceNumber
	 */
	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}
	/**
	 * @return the chipSerialNo
	 */
	public byte[] getChipSerialNo() {
		return chipSerialNo;
	}
	/**
	 * @return the cryptogramInformationData
	 */
	public byte getCryptogramInformationData() {
		return cryptogramInformationData;
	}
	public byte[] getCvmRslt() {
		return cvmRslt;
	}
	/**
	 * @return the dedicatedFileName
	 */
	public byte[] getDedicatedFileName() {
		return dedicatedFileName;
	}
	/**
	 * @return the ecIssuerAuthorizationCode
	 */
	public byte[] getEcIssuerAuthorizationCode() {
		return ecIssuerAuthorizationCode;
	}
	/**
	 * @return the ec_balance_limit
	 */
	public byte[] getEc_balance_limit() {
		return ec_balance_limit;
	}
	/**
	 * @return the ec_single_transaction_limit
	 */
	public byte[] getEc_single_transaction_limit() {
		return ec_single_transaction_limit;
	}
	/**
	 * @return the ecashDetails
	 */
	public byte[] getEcashDetails() {
		return ecashDetails;
	}
	public EmvPinInputType getEmvPinInputType() {
		return emvPinInputType;
	}
	/**
	 * @return the errorcode
	 */
	public byte[] getErrorcode() {
		return errorcode;
	}
	/**
	 * @return the executeRslt
	 */
	public Integer getExecuteRslt() {
		return executeRslt;
	}
	/**
	 * @return the inner_transaction_type
	 */
	public byte[] getInner_transaction_type() {
		return inner_transaction_type;
	}
	/**
	 * @return the interfaceDeviceSerialNumber
	 */
	public String getInterface_device_serial_number() {
		// This getter and setInterface_device_serial_number are named differently from the field
		// interfaceDeviceSerialNumber. Code that derives accessor names from the field name will
		// not find them.
		return interfaceDeviceSerialNumber;
	}
	/**
	 * @return the issuerApplicationData
	 */
	public byte[] getIssuerApplicationData() {
		return issuerApplicationData;
	}
	/**
	 * @return the issuerAuthenticationData
	 */
	public byte[] getIssuerAuthenticationData() {
		return issuerAuthenticationData;
	}
	/**
	 * @return the issuerScriptTemplate1
	 */
	public byte[] getIssuerScriptTemplate1() {
		return issuerScriptTemplate1;
	}
	/**
	 * @return the issuerScriptTemplate2
	 */
	public byte[] getIssuerScriptTemplate2() {
		return issuerScriptTemplate2;
	}
	/**
	 * @return the ksn
	 */
	public byte[] getKsn() {
		return ksn;
	}
	/**
	 * @return the list55
	 */
	public byte[] getList55() {
		return list55;
	}
	/**
	 * @return the offlinePwdCount
	 */
	public int getOfflinePwdCount() {
		return offlinePwdCount;
	}
	/**
	 * @return the onLinePin
	 */
	public byte[] getOnLinePin() {
		return onLinePin;
	}
	/**
	 * @return the operInstruction
	 */
	public Integer getOperInstruction() {
		return operInstruction;
	}
	/**
	 * @return the pbocCardFunds
	 */
	public String getPbocCardFunds() {
		return pbocCardFunds;
	}
	
	public String getPoint_of_service_entry_mode() {
		return point_of_service_entry_mode;
	}
	/**
	 * @return the qpbocCardFunds
	 */
	public String getQpbocCardFunds() {
		return qpbocCardFunds;
	}
	/**
	 * @return the rfLogs
	 */
	public List<PbocTransLog> getRfLogs() {
		return rfLogs;
	}
	/**
	 * @return the scriptExecuteRslt
	 */
	public byte[] getScriptExecuteRslt() {
		return scriptExecuteRslt;
	}
	/**
	 * @return the secondCurrencyCode
	 */
	public String getSecondCurrencyCode() {
		return secondCurrencyCode;
	}
	/**
	 * @return the sessionKeyData
	 */
	public byte[] getSessionKeyData() {
		return sessionKeyData;
	}
	/**
	 * @return the terminalCountryCode
	 */
	public String getTerminalCountryCode() {
		return terminalCountryCode;
	}
	/**
	 * @return the terminalReadingTime
	 */
	public String getTerminalReadingTime() {
		return terminalReadingTime;
	}
	/**
	 * @return the terminalType
	 */
	public String getTerminalType() {
		return terminalType;
	}
	/**
	 * @return the terminalVerificationResults
	 */
	public byte[] getTerminalVerificationResults() {
		return terminalVerificationResults;
	}
	/**
	 * @return the terminal_capabilities
	 */
	public byte[] getTerminal_capabilities() {
		return terminal_capabilities;
	}
	/**
	 * @return the track_2_eqv_data
	 */
	public byte[] getTrack_2_eqv_data() {
		return track_2_eqv_data;
	}
	/**
	 * @return the transactionCurrencyCode
	 */
	public String getTransactionCurrencyCode() {
		return transactionCurrencyCode;
	}
	/**
	 * @return the transactionDate
	 */
	public String getTransactionDate() {
		return transactionDate;
	}
	
	public byte[] getTransactionSequenceCounter() {
		return transactionSequenceCounter;
	}
	
	/**
	 * @return the transactionType
	 */
	public Integer getTransactionType() {
		return transactionType;
	}
	/**
	 * @return the transaction_status_information
	 */
	public byte[] getTransaction_status_information() {
		return transaction_status_information;
	}
	/**
	 * @return the transaction_time
	 */
	public String getTransaction_time() {
		return transaction_time;
	}
	/**
	 * @return the unpredictableNumber
	 */
	public byte[] getUnpredictableNumber() {
		return unpredictableNumber;
	}
	/**
	 * @param additionalTerminalCapabilities the additionalTerminalCapabilities to set
	 */
	public void setAdditionalTerminalCapabilities(
			byte[] additionalTerminalCapabilities) {
		this.additionalTerminalCapabilities = additionalTerminalCapabilities;
	}
	public void setAid(byte[] aid) {
		this.aid = aid;
	}
	/**
	 * @param aidSelectMap the aidSelectMap to set
	 */
	public void setAidSelectMap(Map<byte[], EmvTransInfo.AIDSelect> aidSelectMap) {
		// Replaces the map wholesale. The argument is kept as given, not copied, and null is
		// accepted, after which getAidSelectMap returns null.
		this.aidSelectMap = aidSelectMap;
	}
	
	
	public void setAid_card(byte[] aid_card) {
		this.aid_card = aid_card;
	}
	
	public void setAmountAuthorisedNumeric(String amountAuthorisedNumeric) {
		this.amountAuthorisedNumeric = amountAuthorisedNumeric;
	}
	/**
	 * @param amountOtherNumeric the amountOtherNumeric to set
	 */
	public void setAmountOtherNumeric(String amountOtherNumeric) {
		this.amountOtherNumeric = amountOtherNumeric;
	}
	
	public void setAppCryptogram(byte[] appCryptogram) {
		this.appCryptogram = appCryptogram;
	}
	
	public void setAppCurrencyCode(String appCurrencyCode) {
		this.appCurrencyCode = appCurrencyCode;
	}
	
	public void setAppSelectCount(int appSelectCount) {
		this.appSelectCount = appSelectCount;
	}
	
	public void setAppTransactionCounter(byte[] appTransactionCounter) {
		this.appTransactionCounter = appTransactionCounter;
	}
	/**
	 * @param appVersionNumberTerminal the appVersionNumberTerminal to set
	 */
	public void setAppVersionNumberTerminal(byte[] appVersionNumberTerminal) {
		this.appVersionNumberTerminal = appVersionNumberTerminal;
	}
	
	public void setApp_preferred_name(String app_preferred_name) {
		this.app_preferred_name = app_preferred_name;
	}
	
	public void setApplicationInterchangeProfile(
			byte[] applicationInterchangeProfile) {
		this.applicationInterchangeProfile = applicationInterchangeProfile;
	}
	
	public void setApplication_label(String application_label) {
		this.application_label = application_label;
	}
	
	public void setAuthorisationResponseCode(String authorisationResponseCode) {
		this.authorisationResponseCode = authorisationResponseCode;
	}
	/**
	 * @param cardExpirationDate the cardExpirationDate to set
	 */
	public void setCardExpirationDate(String cardExpirationDate) {
		this.cardExpirationDate = cardExpirationDate;
	}
	/**
	 * @param cardHolderCertNo the cardHolderCertNo to set
	 */
	public void setCardHolderCertNo(byte[] cardHolderCertNo) {
		this.cardHolderCertNo = cardHolderCertNo;
	}
	/**
	 * @param cardHolderCertType the cardHolderCertType to set
	 */
	public void setCardHolderCertType(byte[] cardHolderCertType) {
		this.cardHolderCertType = cardHolderCertType;
	}
	/**
	 * @param cardHolderName the cardHolderName to set
	 */
	public void setCardHolderName(byte[] cardHolderName) {
		this.cardHolderName = cardHolderName;
	}
	
	public void setCardHolderNameExtend(byte[] cardHolderNameExtend) {
		this.cardHolderNameExtend = cardHolderNameExtend;
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	/**
	 * @param cardProductIdatification the cardProductIdatification to set
	 */
	public void setCardProductIdatification(byte[] cardProductIdatification) {
		this.cardProductIdatification = cardProductIdatification;
	}
	
	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}
	/**
	 * @param chipSerialNo the chipSerialNo to set
	 */
	public void setChipSerialNo(byte[] chipSerialNo) {
		this.chipSerialNo = chipSerialNo;
	}
	/**
	 * @param cryptogramInformationData the cryptogramInformationData to set
	 */
	public void setCryptogramInformationData(byte cryptogramInformationData) {
		this.cryptogramInformationData = cryptogramInformationData;
	}
	/**
	 * @param cvmRslt the cvmRslt to set
	 */
	public void setCvmRslt(byte[] cvmRslt) {
		this.cvmRslt = cvmRslt;
	}
	
	/**
	 * @param dedicatedFileName the dedicatedFileName to set
	 */
	public void setDedicatedFileName(byte[] dedicatedFileName) {
		this.dedicatedFileName = dedicatedFileName;
	}
	/**
	 * @param ecIssuerAuthorizationCode the ecIssuerAuthorizationCode to set
	 */
	public void setEcIssuerAuthorizationCode(byte[] ecIssuerAuthorizationCode) {
		this.ecIssuerAuthorizationCode = ecIssuerAuthorizationCode;
	}
	/**
	 * @param ec_balance_limit the ec_balance_limit to set
	 */
	public void setEc_balance_limit(byte[] ec_balance_limit) {
		this.ec_balance_limit = ec_balance_limit;
	}
	/**
	 * @param ec_single_transaction_limit the ec_single_transaction_limit to set
	 */
	public void setEc_single_transaction_limit(byte[] ec_single_transaction_limit) {
		this.ec_single_transaction_limit = ec_single_transaction_limit;
	}
	
	public void setEcashDetails(byte[] ecashDetails) {
		this.ecashDetails = ecashDetails;
	}
	/**
	 * @param emvPinInputType
	 *            the emvPinInputType to set
	 */
	public void setEmvPinInputType(EmvPinInputType emvPinInputType) {
		this.emvPinInputType = emvPinInputType;
	}

	/**
	 * @param errorcode the errorcode to set
	 */
	public void setErrorcode(byte[] errorcode) {
		this.errorcode = errorcode;
	}
	/**
	 * @param executeRslt the executeRslt to set
	 */
	public void setExecuteRslt(Integer executeRslt) {
		this.executeRslt = executeRslt;
	}
	/**
	 * @param inner_transaction_type the inner_transaction_type to set
	 */
	public void setInner_transaction_type(byte[] inner_transaction_type) {
		this.inner_transaction_type = inner_transaction_type;
	}
	/**
	 * @param interfaceDeviceSerialNumber the interfaceDeviceSerialNumber to set
	 */
	public void setInterface_device_serial_number(
			String interfaceDeviceSerialNumber) {
		this.interfaceDeviceSerialNumber = interfaceDeviceSerialNumber;
	}
	/**
	 * @param issuerApplicationData the issuerApplicationData to set
	 */
	public void setIssuerApplicationData(byte[] issuerApplicationData) {
		this.issuerApplicationData = issuerApplicationData;
	}
	/**
	 * @param issuerAuthenticationData the issuerAuthenticationData to set
	 */
	public void setIssuerAuthenticationData(byte[] issuerAuthenticationData) {
		this.issuerAuthenticationData = issuerAuthenticationData;
	}
	/**
	 * @param issuerScriptTemplate1 the issuerScriptTemplate1 to set
	 */
	public void setIssuerScriptTemplate1(byte[] issuerScriptTemplate1) {
		this.issuerScriptTemplate1 = issuerScriptTemplate1;
	}
	/**
	 * @param issuerScriptTemplate2 the issuerScriptTemplate2 to set
	 */
	public void setIssuerScriptTemplate2(byte[] issuerScriptTemplate2) {
		this.issuerScriptTemplate2 = issuerScriptTemplate2;
	}
	/**
	 * @param ksn the ksn to set
	 */
	public void setKsn(byte[] ksn) {
		this.ksn = ksn;
	}
	/**
	 * @param list55 the list55 to set
	 */
	public void setList55(byte[] list55) {
		this.list55 = list55;
	}
	/**
	 * @param offlinePwdCount the offlinePwdCount to set
	 */
	public void setOfflinePwdCount(int offlinePwdCount) {
		this.offlinePwdCount = offlinePwdCount;
	}
	
	public void setOnLinePin(byte[] onLinePin) {
		this.onLinePin = onLinePin;
	}
	
	public void setOperInstruction(Integer operInstruction) {
		this.operInstruction = operInstruction;
	}
	public void setPbocCardFunds(String pbocCardFunds) {
		this.pbocCardFunds = pbocCardFunds;
	}
	
	public void setPoint_of_service_entry_mode(
			String point_of_service_entry_mode) {
		this.point_of_service_entry_mode = point_of_service_entry_mode;
	}
	public void setQpbocCardFunds(String qpbocCardFunds) {
		this.qpbocCardFunds = qpbocCardFunds;
	}
	/**
	 * @param rfLogs
	 *            the rfLogs to set
	 */
	public void setRfLogs(List<PbocTransLog> rfLogs) {
		this.rfLogs = rfLogs;
	}
	/**
	 * @param scriptExecuteRslt the scriptExecuteRslt to set
	 */
	public void setScriptExecuteRslt(byte[] scriptExecuteRslt) {
		this.scriptExecuteRslt = scriptExecuteRslt;
	}
	/**
	 * @param secondCurrencyCode the secondCurrencyCode to set
	 */
	public void setSecondCurrencyCode(String secondCurrencyCode) {
		this.secondCurrencyCode = secondCurrencyCode;
	}
	/**
	 * @param sessionKeyData the sessionKeyData to set
	 */
	public void setSessionKeyData(byte[] sessionKeyData) {
		this.sessionKeyData = sessionKeyData;
	}
	/**
	 * @param terminalCountryCode the terminalCountryCode to set
	 */
	public void setTerminalCountryCode(String terminalCountryCode) {
		this.terminalCountryCode = terminalCountryCode;
	}
	/**
	 * @param terminalReadingTime the terminalReadingTime to set
	 */
	public void setTerminalReadingTime(String terminalReadingTime) {
		this.terminalReadingTime = terminalReadingTime;
	}
	/**
	 * @param terminalType the terminalType to set
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	/**
	 * @param terminalVerificationResults the terminalVerificationResults to set
	 */
	public void setTerminalVerificationResults(byte[] terminalVerificationResults) {
		this.terminalVerificationResults = terminalVerificationResults;
	}
	
	public void setTerminal_capabilities(byte[] terminal_capabilities){
		this.terminal_capabilities = terminal_capabilities;		
	}
	public void setTrack_2_eqv_data(byte[] track_2_eqv_data) {
		this.track_2_eqv_data = track_2_eqv_data;
	}
	/**
	 * @param transactionCurrencyCode the transactionCurrencyCode to set
	 */
	public void setTransactionCurrencyCode(String transactionCurrencyCode) {
		this.transactionCurrencyCode = transactionCurrencyCode;
	}
	/**
	 * @param transactionDate the transactionDate to set
	 */
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	
	public void setTransactionSequenceCounter(byte[] transactionSequenceCounter) {
		this.transactionSequenceCounter = transactionSequenceCounter;
	}
	
	public void setTransactionType(Integer transactionType) {
		this.transactionType = transactionType;
	}
	/**
	 * @param transaction_status_information the transaction_status_information to set
	 */
	public void setTransaction_status_information(
			byte[] transaction_status_information) {
		this.transaction_status_information = transaction_status_information;
	}
	/**
	 * @param transaction_time the transaction_time to set
	 */
	public void setTransaction_time(String transaction_time) {
		this.transaction_time = transaction_time;
	}
	/**
	 * @param unpredictableNumber the unpredictableNumber to set
	 */
	public void setUnpredictableNumber(byte[] unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}
	
	/**
	 * Declared last, but its initializer still runs before the constructor body, so the map exists
	 * once construction finishes. Keys are byte arrays, which HashMap compares by identity, not
	 * content. A get() only finds an entry when passed the very array instance that was put, not
	 * an equal copy.
	 */
	private Map<byte[], EmvTransInfo.AIDSelect> aidSelectMap = new HashMap<byte[], EmvTransInfo.AIDSelect>();
	
}
