/*
 * Holds the EMV data type to request, together with the working mode.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.conn.BaseChannel;

public class DataTypeRequest extends BaseChannel {
	private EmvDataType dataType;
	private EmvWorkingMode mode;

	public DataTypeRequest(EmvDataType dataType,EmvWorkingMode mode) {
		this.dataType = dataType;
		this.mode = mode;
	}
}
