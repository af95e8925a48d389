// Stands in for the device SDK's com.newland.mtype.util.PackUtils, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.util;

import com.newland.mtype.tlv.TlvList;
import com.newland.mtypex.tlv.TlvContainer;
import com.newland.mtypex.packer.emv.core.EmvPackager;

public class PackUtils {
	public static byte[] intToBytes(int value, int len, boolean bigEndian) {
		return ByteUtils.intToBytes(value, len, bigEndian);
	}

	public static byte[] packIntToBytes(int value, int len, boolean bigEndian) {
		return ByteUtils.intToBytes(value, len, bigEndian);
	}

	public static EmvPackager newEmvPackager() {
		return new EmvPackager();
	}

	public static TlvList newTlvPackage() {
		return new TlvContainer();
	}
}
