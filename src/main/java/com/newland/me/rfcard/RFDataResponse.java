/*
 * Response type holding one data array, read through a Lombok getter.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class RFDataResponse extends DeviceResponse {

    @Getter
    private byte[] data;
    
}
