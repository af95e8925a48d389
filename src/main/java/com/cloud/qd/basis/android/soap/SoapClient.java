/*
 * Contract for SOAP clients built from a Context and SoapRequest.
 */
package com.cloud.qd.basis.android.soap;

import android.content.Context;

public interface SoapClient {
	public Object getClient(Context context, SoapRequest request);

	public Object getBodyIn();
}
