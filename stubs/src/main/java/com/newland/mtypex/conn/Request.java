// Stands in for the device SDK's com.newland.mtypex.conn.Request, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.conn;

import com.newland.mtypex.core.Response;
import com.newland.mtypex.core.Stoppable;

public class Request {
	String eventName;
	Stoppable message;
	long timeout;
	Response response;

	void setResponse(Response response) {
		this.response = response;
	}
}
