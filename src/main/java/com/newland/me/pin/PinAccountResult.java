/*
 * Response that adds a PIN length, read through getPinLength, to BaseResponse.
 */
package com.newland.me.pin;

import com.newland.mtypex.packet.BaseResponse;

public class PinAccountResult extends BaseResponse {

    /**
     * pin长度
     */
    private int pinLength;


    public int getPinLength() {
        return pinLength;
    }

}
