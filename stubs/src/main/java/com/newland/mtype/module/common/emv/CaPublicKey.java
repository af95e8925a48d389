// Stands in for the device SDK's com.newland.mtype.module.common.emv.CaPublicKey, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.emv;

public class CaPublicKey {
	private byte[] rid;
	private int index;

	public void setRid(byte[] rid) {
		this.rid = rid;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
