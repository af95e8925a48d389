/*
 * Builds one step of an update transfer: the stage becomes code 1, 2 or 3, the offset and total
 * length become 4-byte arrays, and the chunk bytes are copied.
 */
package com.newland.me.device.status;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;

/**
 * @Description:更新请求
 * 
 */

public class UpdateRequest extends BaseChannel {
	private byte[] data;
	private int state;
	private byte[] sequence;
	private byte[] total;

	public UpdateRequest(UpdateState updateState, byte[] data, int off, int len,
			int totalLength) {
		// A null updateState makes the switch throw NullPointerException; any other enum constant
		// reaches the default and throws DeviceInvokeException.
		switch (updateState) {
		case START:{
			this.state = 1;
			break;
		}
		case UPDATING:{
			this.state = 2;
			break;
		}
		case END:{
			this.state = 3;
			break;
		}
		default:
			throw new DeviceInvokeException("illegal argument!" + state);
		}
		// Integer.SIZE / 8 is 4, so both fields are 4 bytes wide whatever the value.
		this.sequence = PackUtils.intToBytes(off, Integer.SIZE / 8, true);
		this.total = PackUtils.intToBytes(totalLength, Integer.SIZE / 8, true);
		// Copies the first len bytes of data from index 0; when data is null, off is negative or
		// len is zero or less, this.data stays null, and len beyond data.length makes arraycopy
		// throw.
		if (data != null && off >= 0 && len > 0) {
			this.data = new byte[len];
			System.arraycopy(data, 0, this.data, 0, len);
		}
	}

}
