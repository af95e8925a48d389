/*
 * Mutable holder for terminal EMV parameters: each field carries an @EmvTag with its tag number
 * written in decimal (40705 is 0x9F01, 57127 is 0xDF27), and plain getters and setters read and
 * write the fields with no checks. Byte arrays are stored and returned as the same array object,
 * so a caller that changes an array after a set or get changes this config too. Boxed Integer
 * fields start as null, meaning unset, while rfStatusCheck is a primitive byte that starts at 0.
 */
package com.newland.mtype.module.common.emv;

/**
 * 终端参数相关
 */
public class TerminalConfig extends EmvBase {

	/**
	 * 收款单位识别码
	 */
	@EmvTag(tag = 40705)
	private String acquirerIdentifier;

	/**
	 * 终端附加性能
	 */
	@EmvTag(tag = 40768)
	private byte[] additionalTerminalCapabilities;

	/**
	 * 终端应用标志
	 */
	@EmvTag(tag = 40710)
	protected byte[] aid;

	/**
	 * AID长度
	 */
	@EmvTag(tag = 57127)
	private Integer aidLength;

	/**
	 * 应用选择标识
	 */
	@EmvTag(tag = 57089)
	private Integer appSelectIndicator;

	/**
	 * 应用版本号
	 */
	@EmvTag(tag = 40713)
	private byte[] appVersionNumberTerminal;

	/**
	 * 终端交易状态检查
	 */
	@EmvTag(tag = 57126)
	private byte rfStatusCheck;

	/**
	 * TAC_缺省
	 */
	@EmvTag(tag = 57105)
	private byte[] tacDefault;

	/**
	 * TAC_联机
	 */
	@EmvTag(tag = 57106)
	private byte[] tacOnLine;

	/**
	 * TAC_拒绝
	 */
	@EmvTag(tag = 57107)
	private byte[] tacDenial;

	/**
	 * 终端最低限额
	 */
	@EmvTag(tag = 40731)
	private byte[] terminalFloorLimit;

	/**
	 * 偏移随机选择阀值
	 */
	@EmvTag(tag = 57109)
	private byte[] thresholdValueForBiasedRandomSelection;

	/**
	 * 偏移随机选择最大目标百分数
	 */
	@EmvTag(tag = 57110)
	private Integer maxTargetPercentageForBiasedRandomSelection;

	/**
	 * 随机选择目标百分数
	 */
	@EmvTag(tag = 57111)
	private Integer targetPercentageForRandomSelection;

	/**
	 * 默认DDOL数据
	 */
	@EmvTag(tag = 57108)
	private byte[] defaultDDOL;

	/**
	 * 联机PIN支持状态
	 */
	@EmvTag(tag = 57112)
	private Integer onLinePinCapability;

	/**
	 * 电子现金终端支持指标
	 */
	@EmvTag(tag = 57124)
	private Integer ecCapability;

	/**
	 * 电子现金终端交易限额
	 */
	@EmvTag(tag = 40827)
	private byte[] ecTransLimit;

	/**
	 * 非接触脱机最低限额
	 */
	@EmvTag(tag = 57113)
	private byte[] nciccOffLineFloorLimit;

	/**
	 * 非接触交易限额
	 */
	@EmvTag(tag = 57120)
	private byte[] nciccTransLimit;

	/**
	 * 非接触CVM限额
	 */
	@EmvTag(tag = 57121)
	private byte[] nciccCVMLimit;

	/**
	 * tdol
	 */
	@EmvTag(tag = 57157)
	private byte[] tdol;

	/**
	 * tdol有效长度
	 */
	@EmvTag(tag = 57129)
	private Integer tdolLength;

	/**
	 * ddol有效长度
	 */
	@EmvTag(tag = 57128)
	private Integer ddolLength;

	/**
	 * 内核配置类型
	 */
	@EmvTag(tag = 57125)
	private Integer coreConfigType;

	/**
	 * 商户分类码
	 */
	@EmvTag(tag = 40725)
	private String merchantCategryCode;

	/**
	 * 终端交易货币代码
	 */
	@EmvTag(tag = 24362)
	private String transactionCurrencyCode;

	/**
	 * 终端国家码
	 */
	@EmvTag(tag = 40730)
	private byte[] terminalCountryCode;

	/**
	 * 货币指数
	 */
	@EmvTag(tag = 24374)
	private String transactionCurrencyExp;

	/**
	 * 终端类型
	 */
	@EmvTag(tag = 40757)
	private Integer terminalType;

	/**
	 * 终端功能
	 */
	@EmvTag(tag = 40755)
	private byte[] terminalCapabilities;

	/**
	 * 终端交易属性
	 */
	@EmvTag(tag = 40806)
	private byte[] terminalTransProp;

	/**
	 * Returns null until set; the acquirer identifier is kept as text, unlike the many tag values
	 * here held as raw bytes.
	 */
	public String getAcquirerIdentifier() {
		return acquirerIdentifier;
	}

	public byte[] getAdditionalTerminalCapabilities() {
		return additionalTerminalCapabilities;
	}

	/**
	 * Returns the stored array itself; aid is protected, so subclasses can also change it without
	 * going through setAid.
	 */
	public byte[] getAid() {
		return aid;
	}

	/**
	 * Stored apart from aid and never derived from it; setAid leaves this value as it was, so both
	 * must be set to agree.
	 */
	public Integer getAidLength() {
		return aidLength;
	}

	public Integer getAppSelectIndicator() {
		return appSelectIndicator;
	}
	
	public byte[] getAppVersionNumberTerminal() {
		return appVersionNumberTerminal;
	}

	/**
	 * Returns null when never set; unboxing that into an int throws NullPointerException.
	 */
	public Integer getCoreConfigType() {
		return coreConfigType;
	}

	/**
	 * Set independently of defaultDDOL, just as tdolLength is set independently of tdol; nothing
	 * here checks either against the array length.
	 */
	public Integer getDdolLength() {
		return ddolLength;
	}

	public byte[] getDefaultDDOL() {
		return defaultDDOL;
	}

	public Integer getEcCapability() {
		return ecCapability;
	}

	public byte[] getEcTransLimit() {
		return ecTransLimit;
	}

	/**
	 * No range check is made: percentages below 0 or above 100 come back exactly as they were
	 * stored.
	 */
	public Integer getMaxTargetPercentageForBiasedRandomSelection() {
		return maxTargetPercentageForBiasedRandomSelection;
	}

	public String getMerchantCategryCode() {
		return merchantCategryCode;
	}

	public byte[] getNciccCVMLimit() {
		return nciccCVMLimit;
	}

	public byte[] getNciccOffLineFloorLimit() {
		return nciccOffLineFloorLimit;
	}

	public byte[] getNciccTransLimit() {
		return nciccTransLimit;
	}

	public Integer getOnLinePinCapability() {
		return onLinePinCapability;
	}

	/**
	 * Primitive byte, so there is no unset state; a fresh config returns 0.
	 */
	public byte getRfStatusCheck() {
		return rfStatusCheck;
	}

	/**
	 * The three TAC arrays each have their own getter and setter, and none of them checks array
	 * length.
	 */
	public byte[] getTacDefault() {
		return tacDefault;
	}

	public byte[] getTacDenial() {
		return tacDenial;
	}

	public byte[] getTacOnLine() {
		return tacOnLine;
	}

	public Integer getTargetPercentageForRandomSelection() {
		return targetPercentageForRandomSelection;
	}

	public byte[] getTdol() {
		return tdol;
	}

	public Integer getTdolLength() {
		return tdolLength;
	}

	public byte[] getTerminalCapabilities() {
		return terminalCapabilities;
	}

	/**
	 * Country code is held as raw bytes while currency code and exponent are Strings, so the two
	 * are supplied in different forms.
	 */
	public byte[] getTerminalCountryCode() {
		return terminalCountryCode;
	}

	public byte[] getTerminalFloorLimit() {
		return terminalFloorLimit;
	}

	public byte[] getTerminalTransProp() {
		return terminalTransProp;
	}

	public Integer getTerminalType() {
		return terminalType;
	}

	public byte[] getThresholdValueForBiasedRandomSelection() {
		return thresholdValueForBiasedRandomSelection;
	}

	/**
	 * Returns the String exactly as set; no format or length is enforced.
	 */
	public String getTransactionCurrencyCode() {
		return transactionCurrencyCode;
	}

	public String getTransactionCurrencyExp() {
		return transactionCurrencyExp;
	}

	/**
	 * Accepts null, which clears the stored value.
	 */
	public void setAcquirerIdentifier(String acquirerIdentifier) {
		this.acquirerIdentifier = acquirerIdentifier;
	}

	public void setAdditionalTerminalCapabilities(byte[] additionalTerminalCapabilities) {
		this.additionalTerminalCapabilities = additionalTerminalCapabilities;
	}

	/**
	 * Keeps the caller's array, not a copy, so later writes to that array change this config;
	 * aidLength is not updated.
	 */
	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	/**
	 * Nothing derives this from aid, so it has to be set alongside setAid.
	 */
	public void setAidLength(Integer aidLength) {
		this.aidLength = aidLength;
	}

	public void setAppSelectIndicator(Integer appSelectIndicator) {
		this.appSelectIndicator = appSelectIndicator;
	}
	
	public void setAppVersionNumberTerminal(byte[] appVersionNumberTerminal) {
		this.appVersionNumberTerminal = appVersionNumberTerminal;
	}

	public void setCoreConfigType(Integer coreConfigType) {
		this.coreConfigType = coreConfigType;
	}

	public void setDdolLength(Integer ddolLength) {
		this.ddolLength = ddolLength;
	}

	public void setDefaultDDOL(byte[] defaultDDOL) {
		this.defaultDDOL = defaultDDOL;
	}

	public void setEcCapability(Integer ecCapability) {
		this.ecCapability = ecCapability;
	}

	public void setEcTransLimit(byte[] ecTransLimit) {
		this.ecTransLimit = ecTransLimit;
	}

	/**
	 * Any Integer, including null or a negative value, is stored unchanged.
	 */
	public void setMaxTargetPercentageForBiasedRandomSelection(
			Integer maxTargetPercentageForBiasedRandomSelection) {
		this.maxTargetPercentageForBiasedRandomSelection = maxTargetPercentageForBiasedRandomSelection;
	}

	public void setMerchantCategryCode(String merchantCategryCode) {
		this.merchantCategryCode = merchantCategryCode;
	}

	public void setNciccCVMLimit(byte[] nciccCVMLimit) {
		this.nciccCVMLimit = nciccCVMLimit;
	}

	public void setNciccOffLineFloorLimit(byte[] nciccOffLineFloorLimit) {
		this.nciccOffLineFloorLimit = nciccOffLineFloorLimit;
	}

	public void setNciccTransLimit(byte[] nciccTransLimit) {
		this.nciccTransLimit = nciccTransLimit;
	}

	public void setOnLinePinCapability(Integer onLinePinCapability) {
		this.onLinePinCapability = onLinePinCapability;
	}

	/**
	 * Takes a primitive byte, so this field cannot be cleared back to an unset state; 0 is its
	 * starting value.
	 */
	public void setRfStatusCheck(byte rfStatusCheck) {
		this.rfStatusCheck = rfStatusCheck;
	}

	/**
	 * The array is kept by reference, as in every byte[] setter here.
	 */
	public void setTacDefault(byte[] tacDefault) {
		this.tacDefault = tacDefault;
	}

	public void setTacDenial(byte[] tacDenial) {
		this.tacDenial = tacDenial;
	}

	public void setTacOnLine(byte[] tacOnLine) {
		this.tacOnLine = tacOnLine;
	}

	public void setTargetPercentageForRandomSelection(
			Integer targetPercentageForRandomSelection) {
		this.targetPercentageForRandomSelection = targetPercentageForRandomSelection;
	}

	/**
	 * tdolLength is not recalculated here and needs its own setTdolLength call.
	 */
	public void setTdol(byte[] tdol) {
		this.tdol = tdol;
	}

	public void setTdolLength(Integer tdolLength) {
		this.tdolLength = tdolLength;
	}

	public void setTerminalCapabilities(byte[] terminalCapabilities) {
		this.terminalCapabilities = terminalCapabilities;
	}

	public void setTerminalCountryCode(byte[] terminalCountryCode) {
		this.terminalCountryCode = terminalCountryCode;
	}

	public void setTerminalFloorLimit(byte[] terminalFloorLimit) {
		this.terminalFloorLimit = terminalFloorLimit;
	}

	public void setTerminalTransProp(byte[] terminalTransProp) {
		this.terminalTransProp = terminalTransProp;
	}

	/**
	 * Takes a boxed Integer; passing null clears the terminal type.
	 */
	public void setTerminalType(Integer terminalType) {
		this.terminalType = terminalType;
	}

	public void setThresholdValueForBiasedRandomSelection(
			byte[] thresholdValueForBiasedRandomSelection) {
		this.thresholdValueForBiasedRandomSelection = thresholdValueForBiasedRandomSelection;
	}

	public void setTransactionCurrencyCode(String transactionCurrencyCode) {
		this.transactionCurrencyCode = transactionCurrencyCode;
	}

	/**
	 * The exponent is kept as a String, so a value such as "2" is stored as text and never parsed
	 * or range-checked here.
	 */
	public void setTransactionCurrencyExp(String transactionCurrencyExp) {
		this.transactionCurrencyExp = transactionCurrencyExp;
	}
}
