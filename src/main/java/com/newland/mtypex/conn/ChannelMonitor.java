/*
 * Tracks a group of channels: lookup, removal, capacity, and idle, creation and last-use times.
 */
package com.newland.mtypex.conn;

public interface ChannelMonitor {

	boolean isEmpty();

	int indexOf(Channel connection);

	void remove(Channel connection);

	boolean isFull();

	long getIdleTime();

	long getCreateTime();

	int size();

	long getLastUsed();

	long getTimeout();

}
