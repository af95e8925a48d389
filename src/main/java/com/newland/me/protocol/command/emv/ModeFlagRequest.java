/*
 * Holds a single flag byte and a working mode. The flag is given directly or derived from a
 * boolean.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.conn.BaseChannel;

public class ModeFlagRequest extends BaseChannel {
	private byte flag;
	private EmvWorkingMode mode;

	public ModeFlagRequest(EmvWorkingMode mode,byte flag) {
		this.flag = flag;
		this.mode = mode;
	}

	public ModeFlagRequest(EmvWorkingMode mode,boolean f) {
		// The mapping is inverted: true gives 0x00 and false gives 0x01.
		this.flag = (byte) (f ? 0x00 : 0x01);
		this.mode = mode;
	}
}
