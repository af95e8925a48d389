/*
 * An empty BaseChannel subclass that adds no fields or methods.
 */
package com.newland.me.pinpad.keyload;

import com.newland.mtypex.conn.BaseChannel;

public class PinKeyRequestBase extends BaseChannel {
}
