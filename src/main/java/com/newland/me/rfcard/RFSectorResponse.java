/*
 * Response type holding one sector data array, read through a Lombok getter.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class RFSectorResponse extends DeviceResponse {

    @Getter
    private byte[] data;

}
