/*
 * Pair of MAC and KSN bytes returned by PinPad.calcMac, fixed at construction.
 */
package com.newland.mtype.module.common.pin;

public class MacResult {

	private byte[] mac;
	private byte[] ksn;

	public MacResult(byte[] mac, byte[] ksn) {
		this.mac = mac;
		this.ksn = ksn;
	}

	public byte[] getKsn() {
		return ksn;
	}

	public byte[] getMac() {
		return mac;
	}

}
