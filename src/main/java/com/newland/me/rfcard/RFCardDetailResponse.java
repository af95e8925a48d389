/*
 * Response type holding a card type and two data arrays, each read through a Lombok getter.
 */
package com.newland.me.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class RFCardDetailResponse extends DeviceResponse {

    @Getter
    private RFCardType cardType;

    @Getter
    private byte[] firstData;

    @Getter
    private byte[] secondData;

}
