/*
 * Base class for receivers of data with a signature; each instance gets a name built from a shared
 * sequence generator.
 */
package com.newland.mtypex.conn;

import com.newland.mtype.util.SequenceGenerator;

public abstract class MessageListener {
	private final static SequenceGenerator ID_GENERATOR = new SequenceGenerator(0xFF);
	private final String name;

	public MessageListener() {
		name = "DM-Listener-" + ID_GENERATOR.getId(MessageListener.class);
	}

	public String getName() {
		return name;
	}

	public abstract void onMessage(byte[] data, byte[] signature);
}
