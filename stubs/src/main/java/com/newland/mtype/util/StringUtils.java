// Stands in for the device SDK's com.newland.mtype.util.StringUtils, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.util;

public class StringUtils {
	public static byte[] hex2byte(String hex) {
		return ByteUtils.hex2byte(hex);
	}

	public static byte[] str2bcd(String digits, boolean padLeft) {
		return ByteUtils.str2bcd(digits, padLeft);
	}

	public static byte[] intToBCD(int value, int digits, boolean padLeft) {
		return ByteUtils.intToBCD(value, digits, padLeft);
	}

	public static String padleft(String s, int len, char c) {
		return ByteUtils.padleft(s, len, c);
	}

	public static String padright(String s, int len, char c) {
		return ByteUtils.padright(s, len, c);
	}
}
