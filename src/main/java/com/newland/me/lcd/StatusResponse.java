/*
 * Response carrying a status code and message; code 0x1B reports pending, 0xFC reports cancelled,
 * and any other value is neither.
 */
package com.newland.me.lcd;

import com.newland.mtypex.packet.CommandResponse;

public class StatusResponse extends CommandResponse {

    private int statusCode;
    private String message;

    public boolean isPending() {
        return statusCode == 0x1B;
    }

    public boolean isCancelled() {
        return statusCode == 0xFC;
    }

    public String getMessage() {
        return message;
    }
}
