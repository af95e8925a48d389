// Stands in for the device SDK's com.newland.mtype.util.Utils, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.util;

import com.newland.mtypex.codec.tlv.emv.EmvPackager;

public class Utils {
	public static byte[] intToBytes(int value, int len, boolean bigEndian) {
		return ByteUtils.intToBytes(value, len, bigEndian);
	}

	public static EmvPackager newEmvPackager() {
		return new EmvPackager();
	}
}
