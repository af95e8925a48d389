/*
 * Response exposing one integer code through a read-only getter.
 */
package com.newland.me.response;

import com.newland.mtypex.response.CommandResponse;

/**
 * 基础通道 , Response
 */
public class CodeResponse extends CommandResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
