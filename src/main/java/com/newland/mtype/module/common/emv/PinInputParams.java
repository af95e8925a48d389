/*
 * Holds the key, limits, padding and prompt text for one PIN entry as plain properties; each
 * setter stores its argument unchanged and each getter returns it, with no range or null checks.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.WorkingKey;

/**
 * pin输入参数
 */
public class PinInputParams {
	private WorkingKey workingKey; // 密钥实例
	private KeyManageType pinManageType; // 工作密钥类型
	/**
	 * Stays 0 until setInputMaxLen is called.
	 */
	private int inputMaxLen;
	/**
	 * Stays -1 unless setTimeout is called, which accepts any int, including zero or negatives.
	 */
	private int timeout = -1; // 输入超时时间(秒)，默认-1

	// 密码键盘填充字节
	private byte[] pinPadding;

	// 是否允许空PIN
	private boolean isEnterEnabled;
	
	// 输入提示语
	private String displayContent;


	/**
	 * 获取客户操作提示
	 */
	public String getDisplayContent() {
		return displayContent;
	}

	/***
	 * 获取pin 输入的最大长度
	 */
	public int getInputMaxLen() {
		return inputMaxLen;
	}

	/**
	 * 获取pin输入时使用的密钥管理类型
	 */
	public KeyManageType getPinManageType() {
		return pinManageType;
	}

	/***
	 * 获取pinpad填充字节
	 */
	public byte[] getPinPadding() {
		return pinPadding;
	}

	/**
	 * 获取输入超时时间
	 */
	public int getTimeout() {
		return timeout;
	}

	public WorkingKey getWorkingKey() {
		return workingKey;
	}

	/**
	 * 是否允许空PIN
	 */
	public boolean isEnterEnabled() {
		return isEnterEnabled;
	}

	/**
	 * 客户操作提示
	 * 
	 * @param content
	 */
	public void setDisplayContent(String content) {
		this.displayContent = content;
	}

	/**
	 * 是否允许空PIN
	 */
	public void setEnterEnabled(boolean isEnterEnabled) {
		// The field starts false until this is called with true.
		this.isEnterEnabled = isEnterEnabled;
	}

	/***
	 * 设置pin 输入的最大长度
	 * 
	 * @param maxLen
	 */
	public void setInputMaxLen(int maxLen) {
		this.inputMaxLen = maxLen;
	}

	public void setPinManageType(KeyManageType manageType) {
		this.pinManageType = manageType;

	}

	/***
	 * 设置pinpad填充字节
	 * 
	 * @param pinPadding_
	 */
	public void setPinPadding(byte[] pinPadding_) {
		// The array reference is kept as passed, so later changes to the caller's array show
		// through getPinPadding.
		this.pinPadding = pinPadding_;

	}

	/**
	 * 设置输入超时时间（单位：秒）
	 * 
	 * @param seconds
	 */
	public void setTimeout(int seconds) {
		this.timeout = seconds;
	}

	public void setWorkingKey(WorkingKey workingKey) {
		this.workingKey = workingKey;

	}
}
