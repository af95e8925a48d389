// Stands in for the device SDK's com.newland.mtype.util.HexUtils, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.util;

public class HexUtils {
	public static byte[] hex2byte(String hex) {
		return ByteUtils.hex2byte(hex);
	}

	public static String hexString(byte[] data) {
		return ByteUtils.hexString(data);
	}
}
