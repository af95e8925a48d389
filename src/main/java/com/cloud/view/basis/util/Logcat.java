/*
 * Forwards a message unchanged to Logger.d.
 */
package com.cloud.view.basis.util;

import com.cloud.qd.basis.android.log.Logger;

public class Logcat {

	public static void print(String msg) {
		Logger.d(msg);
	}
}
