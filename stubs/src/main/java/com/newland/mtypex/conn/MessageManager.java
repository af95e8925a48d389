// Stands in for the device SDK's com.newland.mtypex.conn.MessageManager, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.conn;

import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;

public class MessageManager {
	static final Logger logger = LoggerFactory.getLogger(MessageManager.class);
}
