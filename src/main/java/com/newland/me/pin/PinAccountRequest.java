/*
 * Request for PIN entry tied to an account. It holds the key selection, key-management type,
 * account bytes, PIN length, extra data, auto-confirm flag, prompt and timeout. The constructor
 * encodes the account string according to the input type, and getDelegate supplies a new
 * PacketBase on each call.
 */
package com.newland.me.pin;

import com.newland.me.protocol.PacketBase;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.util.StringUtils;
import com.newland.mtypex.conn.CloseableBase;
import com.newland.mtypex.core.Stoppable;

public class PinAccountRequest extends CloseableBase {

	/**
	 * 密钥索引
	 */
	private int keyIndex;
	/**
	 * 工作秘钥
	 */
	private byte[] workingKey;
    private KeyManageType keyManageType;

    /**
     * 账号输入模式
     */
    private AccountInputType accountInputType;
	/**
	 * 账户信息
	 */
	private byte[] accountData;

	/**
	 * PIN 长度
	 */
	private int pinLength;
	/**
	 * 扩展信息
	 */
    private byte[] extraData;

    private boolean autoConfirm;

	private int timeout;
    /**
     * 提示信息,可自定义内容
     */
    private String prompt;

	public PinAccountRequest(WorkingKey key, KeyManageType keyManageType,
							 AccountInputType accountInputType, String accountData,
							 int pinLength, byte[] extraData,boolean autoConfirm, String prompt, int timeout) {
		// With an external key, the key bytes go along with the index; otherwise an empty array is
		// sent and the index alone picks a stored key.
		if (key.isUsingOutWK()) {
			// 使用外置工作秘钥
			this.keyIndex = key.getIndex();
			this.workingKey = key.getWk();
		} else {
			this.keyIndex = key.getIndex();
			this.workingKey = new byte[0];
		}
        this.keyManageType = keyManageType;
        this.accountInputType=accountInputType;
		// The hash form is parsed as hex, so "0A1B" becomes the bytes 0x0A 0x1B, while the other
		// three types use String.getBytes with the platform default charset. A null accountData
		// throws NullPointerException in those getBytes branches. Any other type, including null,
		// is rejected with -100.
		if (accountInputType == AccountInputType.USE_ACCOUNT) {
			this.accountData = accountData.getBytes();
		} else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
			this.accountData = StringUtils.hex2byte(accountData);
		} else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
			this.accountData = accountData.getBytes();
		} else if (accountInputType == AccountInputType.THREE_DIMENSIONS) {
			this.accountData = accountData.getBytes();
		} else {
			throw new DeviceRTException(-100, "not support account input type!");
		}
		this.pinLength = pinLength;
        this.extraData = extraData;
        this.autoConfirm = autoConfirm;
        this.timeout = timeout;
        this.prompt = prompt;
	}

	@Override
	public Stoppable getDelegate() {
		// A fresh PacketBase is created on every call; none is kept.
		return new PacketBase();
	}
}
