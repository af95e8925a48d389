/*
 * Closeable connection contract: send a message, wait up to a timeout for its Response, optionally
 * with a ResponseListener also supplied.
 */
package com.newland.mtypex.conn;

import java.io.Closeable;

import com.newland.mtypex.core.Response;
import com.newland.mtypex.core.Stoppable;

public interface Channel extends DataUploadTask, Closeable {
	Response send(Stoppable message, long timeout) throws InterruptedException;

	Response sendWithCallback(Stoppable message, ResponseListener callback, long timeout) throws InterruptedException;

	String getName();

	boolean isOpen();

}
