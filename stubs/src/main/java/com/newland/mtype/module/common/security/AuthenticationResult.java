// Stands in for the device SDK's com.newland.mtype.module.common.security.AuthenticationResult, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.security;

public class AuthenticationResult {
	public enum ResultCode {
	}
}
