package com.newland.mtype.module.common.emv;

/**
 * 终端参数参数类
 * 
 *
 */
public class TerminalConfig2 extends EmvBase{
	
	/**
	 * Tag literals in this class mix upper and lower case hex. Java reads both the same, so 0x9f33
	 * here is the same tag as 0x9F33 in EmvTransData.
	 */
	@EmvTag(tag = 0x9F01)
	private String acquirerIdentifier;
	
	/**
	 * Arrays are stored and returned by reference, not copied. Editing one through a getter
	 * changes this configuration.
	 */
	@EmvTag(tag = 0x9f33)
	private byte[] terminalCapabilities;
	
	@EmvTag(tag = 0x9F40)
	private byte[] additionalTerminalCapabilities;
	
	@EmvTag(tag = 0x9f15)
	private String merchantCategryCode;
	
	@EmvTag(tag = 0x9f16)
	private String merchantIdentifier;
	
	@EmvTag(tag = 0xdf45)
	private byte[] defaultTDOL;
	
	/**
	 * Tags 9F39 and 9F35 are Integers here but Strings in EmvTransData. Tag 9F1A is a byte[] here
	 * and a String there.
	 */
	@EmvTag(tag = 0x9f39)
	private Integer pointOfServiceEntryMode;
	
	@EmvTag(tag = 0x9f35)
	private Integer terminalType;
	
	@EmvTag(tag = 0x9f1a)
	private byte[] terminalCountryCode;
	
	@EmvTag(tag = 0x9f1e)
	private String interfaceDeviceSerialNumber;
	
	@EmvTag(tag = 0x9f1c)
	private String terminalIdentification;
	
	@EmvTag(tag = 0x5f2a)
	private String transactionCurrencyCode;
	
	/**
	 * Tag 5F36 gives the number of decimal places in transaction amounts. With an exponent of 2,
	 * an amount of 1234 minor units reads as 12.34.
	 */
	@EmvTag(tag = 0x5f36)
	private String transactionCurrencyExp;
	
	@EmvTag(tag = 0xdf7a)
	private byte[] trmnlICSConfig;

	@EmvTag(tag = 0x9f3c)
	private String transationReferenceCurrencyCode;
	/**
	 * Tag 9F3D applies the same decimal-places rule to the reference currency in 9F3C. For
	 * example, exponent 2 turns 500 minor units into 5.00.
	 */
	@EmvTag(tag = 0x9f3d)
	private String transationReferenceCurrencyExp;
	@EmvTag(tag = 0xdf40)
	private byte[] fallbackPosentry;
	/**
	 * A primitive byte, so it reads 0 until setAidPartlyMatchSupported is called. An unset value
	 * cannot be told apart from an explicit 0.
	 */
	@EmvTag(tag = 0xdf01)
	private byte aidPartlyMatchSupported;
	
	/**
	 * Sets nothing itself. Every field starts null, except aidPartlyMatchSupported, which starts
	 * at 0.
	 */
	public TerminalConfig2(){}
	/**
	 * @return the acquirerIdentifier
	 */
	public String getAcquirerIdentifier() {
		return acquirerIdentifier;
	}
	/**
	 * @return the additionalTerminalCapabilities
	 */
	public byte[] getAdditionalTerminalCapabilities() {
		return additionalTerminalCapabilities;
	}
	/**
	 * @return the aidPartlyMatchSupported
	 */
	public byte getAidPartlyMatchSupported() {
		return aidPartlyMatchSupported;
	}
	/**
	 * @return the defaultTDOL
	 */
	public byte[] getDefaultTDOL() {
		return defaultTDOL;
	}
	public byte[] getFallbackPosentry() {
		return fallbackPosentry;
	}
	
	/**
	 * @return the interfaceDeviceSerialNumber
	 */
	public String getInterfaceDeviceSerialNumber() {
		return interfaceDeviceSerialNumber;
	}
	/**
	 * @return the merchantCategryCode
	 */
	public String getMerchantCategryCode() {
		return merchantCategryCode;
	}
	/**
	 * @return the merchantIdentifier
	 */
	public String getMerchantIdentifier() {
		return merchantIdentifier;
	}
	/**
	 * @return the pointOfServiceEntryMode
	 */
	public Integer getPointOfServiceEntryMode() {
		return pointOfServiceEntryMode;
	}
	/**
	 * @return the terminalCapabilities
	 */
	public byte[] getTerminalCapabilities() {
		return terminalCapabilities;
	}
	/**
	 * @return the terminalCountryCode
	 */
	public byte[] getTerminalCountryCode() {
		return terminalCountryCode;
	}
	/**
	 * @return the terminalIdentification
	 */
	public String getTerminalIdentification() {
		return terminalIdentification;
	}
	/**
	 * @return the terminalType
	 */
	public Integer getTerminalType() {
		return terminalType;
	}
	/**
	 * @return the transactionCurrencyCode
	 */
	public String getTransactionCurrencyCode() {
		return transactionCurrencyCode;
	}
	/**
	 * @return the transactionCurrencyExp
	 */
	public String getTransactionCurrencyExp() {
		return transactionCurrencyExp;
	}

	public String getTransationReferenceCurrencyCode() {
		return transationReferenceCurrencyCode;
	}
	
	public String getTransationReferenceCurrencyExp() {
		return transationReferenceCurrencyExp;
	}
	
	/**
	 * @return the trmnlICSConfig
	 */
	public byte[] getTrmnlICSConfig() {
		return trmnlICSConfig;
	}
	/**
	 * @param acquirerIdentifier the acquirerIdentifier to set
	 */
	public void setAcquirerIdentifier(String acquirerIdentifier) {
		this.acquirerIdentifier = acquirerIdentifier;
	}
	/**
	 * @param additionalTerminalCapabilities the additionalTerminalCapabilities to set
	 */
	public void setAdditionalTerminalCapabilities(
			byte[] additionalTerminalCapabilities) {
		this.additionalTerminalCapabilities = additionalTerminalCapabilities;
	}
	/**
	 * @param aidPartlyMatchSupported the aidPartlyMatchSupported to set
	 */
	public void setAidPartlyMatchSupported(byte aidPartlyMatchSupported) {
		this.aidPartlyMatchSupported = aidPartlyMatchSupported;
	}
	/**
	 * @param defaultTDOL the defaultTDOL to set
	 */
	public void setDefaultTDOL(byte[] defaultTDOL) {
		this.defaultTDOL = defaultTDOL;
	}
	public void setFallbackPosentry(byte[] fallbackPosentry) {
		this.fallbackPosentry = fallbackPosentry;
	}
	

	/**
	 * @param interfaceDeviceSerialNumber the interfaceDeviceSerialNumber to set
	 */
	public void setInterfaceDeviceSerialNumber(
			String interfaceDeviceSerialNumber) {
		this.interfaceDeviceSerialNumber = interfaceDeviceSerialNumber;
	}
	
	public void setMerchantCategryCode(String merchantCategryCode) {
		this.merchantCategryCode = merchantCategryCode;
	}
	/**
	 * @param merchantIdentifier the merchantIdentifier to set
	 */
	public void setMerchantIdentifier(String merchantIdentifier) {
		this.merchantIdentifier = merchantIdentifier;
	}
	/**
	 * @param pointOfServiceEntryMode the pointOfServiceEntryMode to set
	 */
	public void setPointOfServiceEntryMode(Integer pointOfServiceEntryMode) {
		this.pointOfServiceEntryMode = pointOfServiceEntryMode;
	}
	/**
	 * @param terminalCapabilities the terminalCapabilities to set
	 */
	public void setTerminalCapabilities(byte[] terminalCapabilities) {
		this.terminalCapabilities = terminalCapabilities;
	}
	/**
	 * @param terminalCountryCode the terminalCountryCode to set
	 */
	public void setTerminalCountryCode(byte[] terminalCountryCode) {
		this.terminalCountryCode = terminalCountryCode;
	}
	/**
	 * @param terminalIdentification the terminalIdentification to set
	 */
	public void setTerminalIdentification(String terminalIdentification) {
		this.terminalIdentification = terminalIdentification;
	}
	/**
	 * @param terminalType the terminalType to set
	 */
	public void setTerminalType(Integer terminalType) {
		this.terminalType = terminalType;
	}
	/**
	 * @param transactionCurrencyCode the transactionCurrencyCode to set
	 */
	public void setTransactionCurrencyCode(String transactionCurrencyCode) {
		this.transactionCurrencyCode = transactionCurrencyCode;
	}
	/**
	 * @param transactionCurrencyExp the transactionCurrencyExp to set
	 */
	public void setTransactionCurrencyExp(String transactionCurrencyExp) {
		this.transactionCurrencyExp = transactionCurrencyExp;
	}
	
	public void setTransationReferenceCurrencyCode(String transationReferenceCurrencyCode) {
		this.transationReferenceCurrencyCode = transationReferenceCurrencyCode;
	}
	
	public void setTransationReferenceCurrencyExp(String transationReferenceCurrencyExp) {
		this.transationReferenceCurrencyExp = transationReferenceCurrencyExp;
	}
	/**
	 * @param trmnlICSConfig the trmnlICSConfig to set
	 */
	public void setTrmnlICSConfig(byte[] trmnlICSConfig) {
		this.trmnlICSConfig = trmnlICSConfig;
	}
	
	
	
}
