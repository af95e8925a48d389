/*
 * Formats bytes as uppercase hex pairs separated by spaces, using two 256-entry tables built once
 * that map a byte value straight to its high and low digit.
 */
package com.newland.mtype.util;

public class HexDump {

	private static final byte[] hexDigits = { (byte) '0', (byte) '1',
			(byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
			(byte) '7', (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
			(byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F' };

	private static final byte[] hexHighChars = new byte[256];
	private static final byte[] hexLowChars = new byte[256];

	static {
		for (int i = 0; i < 256; ++i) {
			// E.g. byte 0xAB (171): 171 >>> 4 = 10 gives 'A', and 171 & 0x0F = 11 gives 'B'.
			hexHighChars[i] = hexDigits[i >>> 4];
			hexLowChars[i] = hexDigits[i & 0x0F];
		}
	}

	public static String getHexDump(byte[] data) {
		return getHexDump(data, 0, data.length);
	}

	public static String getHexDump(byte[] buf, int offset, int len) {
		if (buf == null || buf.length == 0) {
			return "empty";
		} else if (offset >= buf.length) {
			return "out of length,totallen:" + buf.length + ",offset:" + offset;
		} else {

			StringBuffer sb = new StringBuffer();
			int origByte = 0;
			if (len > 0) {
				origByte = buf[offset] & 0xFF;
				sb.append((char) hexHighChars[origByte]).append(
						(char) hexLowChars[origByte]);
			}
			
			// The first pair has no leading space; this loop adds ' XX' until len bytes or the
			// buffer end, so {0x0A,0xFF,0x10} with offset 1 and len 5 gives "FF 10", and len <= 0
			// gives an empty string.
			for (int i = offset + 1; i < buf.length && (i - offset) < len; ++i) {
				origByte = buf[i] & 0xFF;
				sb.append(' ').append((char) hexHighChars[origByte])
						.append((char) hexLowChars[origByte]);
			}
			
			return sb.toString();
		}

	}
}
