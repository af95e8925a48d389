// Stands in for the device SDK's com.newland.mtype.util.ByteUtils, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.util;

public class ByteUtils {
	public static byte[] hex2byte(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}

	public static String hexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	public static byte[] intToBytes(int value, int len, boolean bigEndian) {
		byte[] out = new byte[len];
		for (int i = 0; i < len; i++) {
			out[bigEndian ? len - 1 - i : i] = (byte) (value >> (8 * i));
		}
		return out;
	}

	public static byte[] str2bcd(String digits, boolean padLeft) {
		if (digits.length() % 2 != 0) {
			digits = padLeft ? "0" + digits : digits + "0";
		}
		return hex2byte(digits);
	}

	public static byte[] intToBCD(int value, int digits, boolean padLeft) {
		return str2bcd(padleft(String.valueOf(value), digits, '0'), padLeft);
	}

	public static String padleft(String s, int len, char c) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < len; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}

	public static String padright(String s, int len, char c) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < len) {
			sb.append(c);
		}
		return sb.toString();
	}

	public static int toBERTLVTag(int tag) {
		return tag;
	}
}
