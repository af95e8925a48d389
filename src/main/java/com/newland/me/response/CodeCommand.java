/*
 * Command carrying a single integer code, stored as given at construction.
 */
package com.newland.me.response;

import com.newland.mtypex.conn.BaseChannel;

/**
 * 基础通道, command
 */
public class CodeCommand extends BaseChannel {

    int code;

    public CodeCommand(int code) {
        this.code = code;
    }
}
