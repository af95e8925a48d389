/*
 * Response exposing a byte array that this class only reads, returning the stored reference.
 */
package com.newland.me.emv.config;

import com.newland.mtypex.response.BaseResponse;

public class EmvDataTypeResponse extends BaseResponse {

	private byte[] data;

	/**
	 * 
	 * 获取数据
	 * 
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

}
