/*
 * Wraps one label string in a BaseChannel; a null label is stored as is.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class LabelParam extends BaseChannel {
	String label;

	public LabelParam(String label) {
		super();
		this.label = label;
	}

}
