/*
 * Response type holding two data arrays, each exposed through a Lombok getter.
 */
package com.newland.me.deviceinfo;

import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class CertifiedResponse extends DeviceResponse {

    @Getter
    private byte[] firstData;
    
    @Getter
    private byte[] secondData;
	
}
