/*
 * Request naming a single EmvDataType, stored exactly as passed with no checks.
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtypex.conn.BaseChannel;

public class EmvDataTypeRequest extends BaseChannel {

	private EmvDataType dataType;

	public EmvDataTypeRequest(EmvDataType dataType) {
		this.dataType = dataType;
	}

}
