/*
 * Selects a working key by index; the two-argument constructor also carries key bytes and sets
 * usingOutWK, while the one-argument form leaves wk null.
 */
package com.newland.mtype.module.common.pin;

public class WorkingKey {
	private int index;
	private byte[] wk;
	private boolean usingOutWK;

	public WorkingKey(int index) {
		this.index = index;
		usingOutWK = false;
	}

	public WorkingKey(int index, byte[] wk) {
		this.index = index;
		this.wk = wk;
		usingOutWK = true;
	}

	public int getIndex() {
		return index;
	}

	public byte[] getWk() {
		return wk;
	}

	public boolean isUsingOutWK() {
		return usingOutWK;
	}

}
