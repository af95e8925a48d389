/*
 * Response type holding one data array, read through a Lombok getter.
 */
package com.newland.me.deviceinfo;

import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class DataResponse extends DeviceResponse {

    @Getter
	private byte[] data;


}
