// Stands in for the device SDK's com.newland.mtypex.conn.CloseHandler, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.conn;

public interface CloseHandler {
	void close();
}
