/*
 * Response type carrying an authentication result code and a data array, both exposed read-only
 * through Lombok getters.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class AuthResultResponse extends DeviceResponse {
    
    @Getter
    private AuthenticationResult.ResultCode resultCode;
    @Getter
    private byte[] data;
    
}
