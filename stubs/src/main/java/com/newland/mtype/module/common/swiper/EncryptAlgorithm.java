// Stands in for the device SDK's com.newland.mtype.module.common.swiper.EncryptAlgorithm, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.module.common.pin.KeyManageType;

public class EncryptAlgorithm {
	private KeyManageType keyManageType;
	private int algorithmType;
	private byte[] random;
	private byte[] seq;
	private int algorithmModule;
	private byte[] ext;

	public KeyManageType getKeyManageType() {
		return keyManageType;
	}

	public int getAlgorithmType() {
		return algorithmType;
	}

	public byte[] getRandom() {
		return random;
	}

	public byte[] getSeq() {
		return seq;
	}

	public int getAlgorithmModule() {
		return algorithmModule;
	}

	public byte[] getExt() {
		return ext;
	}
}
