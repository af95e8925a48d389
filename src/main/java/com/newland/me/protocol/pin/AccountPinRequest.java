/*
 * Builds an account-based PIN request from a working key, an account and option values, and hands
 * out a new PacketBase as its delegate. The constructor chooses the key bytes, then converts the
 * account text by input type and stops early on any type it does not handle.
 */
package com.newland.me.protocol.pin;

import com.newland.me.protocol.PacketBase;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.util.HexUtils;
import com.newland.mtypex.conn.CloseableBase;
import com.newland.mtypex.core.Stoppable;

public class AccountPinRequest extends CloseableBase {

	private int index;
	private byte[] workingKey;
	private KeyManageType keyManageType;

	private AccountInputType accountInputType;
	private byte[] account;
	private int accountLength;
	private byte[] extraData;
	private boolean useHash;
	private int mode;
	private int flags;

	public AccountPinRequest(WorkingKey wk, KeyManageType keyManageType, AccountInputType accountInputType,
			String account, int accountLength, byte[] extraData, boolean useHash, int mode, int flags) {
		// Both branches take the index. Only an outer working key adds its key bytes; otherwise
		// the key is an empty array.
		if (wk.isUsingOutWK()) {
			this.index = wk.getIndex();
			this.workingKey = wk.getWk();
		} else {
			this.index = wk.getIndex();
			this.workingKey = new byte[0];
		}
		this.keyManageType = keyManageType;
		this.accountInputType = accountInputType;

		// plain account text is sent as bytes, an account hash is given as hex
		if (accountInputType == AccountInputType.USE_ACCOUNT) {
			// getBytes uses the platform default charset, so the bytes for non-ASCII account text
			// depend on the runtime.
			this.account = account.getBytes();
		} else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
			this.account = HexUtils.hex2byte(account);
		} else {
			// Any other input type, null included, ends construction with code -100 before the
			// remaining fields are set.
			throw new DeviceRTException(-100, "not support account input type!");
		}
		this.accountLength = accountLength;
		this.extraData = extraData;
		this.useHash = useHash;
		this.mode = mode;
		this.flags = flags;
	}

	@Override
	public Stoppable getDelegate() {
		// Each call builds a new PacketBase, so callers never share one.
		return new PacketBase();
	}
}
