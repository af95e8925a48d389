/*
 * A BaseChannel subclass that adds no fields or methods of its own.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtypex.conn.BaseChannel;

public class IccCommand extends BaseChannel {
	

}
