/*
 * Empty subclass of BaseChannel with no fields or methods of its own.
 */
package com.newland.me.protocol.reader;

import com.newland.mtypex.conn.BaseChannel;

public class ReaderRequestBase extends BaseChannel {

}
