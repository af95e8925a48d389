// Stands in for the device SDK's com.newland.mtype.constants.DevicePids, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.constants;

import com.newland.mtype.codes.CommandBytes;

public class DevicePids {
	public static final byte[] PID_ME30 = CommandBytes.TAG_0030;
	public static final byte[] PID_ME31 = CommandBytes.TAG_0031;
	public static final byte[] PID_ME11 = CommandBytes.TAG_0011;
	public static final byte[] PID_IM81 = CommandBytes.TAG_817F;
	public static final byte[] PID_ME30C = CommandBytes.TAG_2030;
	public static final byte[] PID_ME30S = CommandBytes.TAG_1030;
	public static final byte[] PID_ME31_NEW = CommandBytes.TAG_1031;
}
