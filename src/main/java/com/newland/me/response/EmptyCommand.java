package com.newland.me.response;

import com.newland.mtypex.conn.BaseChannel;

/**
 * 空命令
 */
public class EmptyCommand extends BaseChannel {
}
