// Stands in for the device SDK's com.newland.mtypex.conn.ConnectionContext, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.conn;

import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;

public class ConnectionContext {
	Channel channel;
	ConnectionContext context = this;
	Logger logger = LoggerFactory.getLogger(ConnectionContext.class);
	volatile boolean shouldClose;
	Throwable lastError;
}
