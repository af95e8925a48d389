/*
 * Reply exposing one integer count through a read-only getter.
 */
package com.newland.me.response;

import com.newland.mtypex.response.CommandResponse;

/**
 * 基础通道 , Reply
 */
public class CodeReply extends CommandResponse {

    private int count;

    public int getCount() {
        return count;
    }
}
