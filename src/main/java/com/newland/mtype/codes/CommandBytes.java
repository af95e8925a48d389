/*
 * Shared two-byte constants; each name repeats its two bytes in hex, so TAG_0130 holds 0x01
 * followed by 0x30.
 */
package com.newland.mtype.codes;

public class CommandBytes {
	public static final byte[] TAG_0030 = new byte[] { 0x00, (byte) 0x30};
	public static final byte[] TAG_0031 = new byte[] { 0x00, (byte) 0x31 };
	public static final byte[] TAG_0011 = new byte[] { 0x00, (byte) 0x11};
	/**
	 * The (byte) cast is needed because 0x81 is 129, above the byte maximum of 127, so it is
	 * stored as -127.
	 */
	public static final byte[] TAG_0081 = new byte[] { 0x00, (byte) 0x81 };
	public static final byte[] TAG_0130 = new byte[] { (byte) 0x01, (byte) 0x30  };
	public static final byte[] TAG_0230 = new byte[] { (byte) 0x02,  (byte) 0x30  };
	public static final byte[] TAG_0131 = new byte[] {  (byte) 0x01,  (byte) 0x31 };
	public static final byte[] TAG_0015 = new byte[] { 0x00, 0x15 };
	
	public static final byte[] TAG_0900 = new byte[] { 0x09, 0x00 };
	public static final byte[] TAG_817F = new byte[] { (byte) 0x81, (byte) 0x7F };
	public static final byte[] TAG_2030 = new byte[] { (byte) 0x20, (byte) 0x30 };
	public static final byte[] TAG_1030 = new byte[] { (byte) 0x10, (byte) 0x30 };
	public static final byte[] TAG_1031 = new byte[] { (byte) 0x10, (byte) 0x31 };
}
