/*
 * Empty subclass of BaseChannel; the reader commands' getDelegate methods return a new one on each
 * call.
 */
package com.newland.me.protocol;

import com.newland.mtypex.conn.BaseChannel;

public class PacketBase extends BaseChannel{

}
