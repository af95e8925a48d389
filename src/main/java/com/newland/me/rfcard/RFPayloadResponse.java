/*
 * Response type holding one payload array, read through a Lombok getter.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class RFPayloadResponse extends DeviceResponse {

    @Getter
    private byte[] data;
    
}
