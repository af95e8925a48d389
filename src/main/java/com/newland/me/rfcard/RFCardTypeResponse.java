/*
 * Response type holding a card type and its card data, both read through Lombok getters.
 */
package com.newland.me.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class RFCardTypeResponse extends DeviceResponse {
    
    @Getter
    private RFCardType cardType;
    @Getter
    private byte[] cardData;

}
