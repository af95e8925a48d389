/*
 * Callback interface receiving a Response, as used by sendWithCallback.
 */
package com.newland.mtypex.conn;

import com.newland.mtypex.core.Response;

public interface ResponseListener {
	void onResponse(Response response);

}
