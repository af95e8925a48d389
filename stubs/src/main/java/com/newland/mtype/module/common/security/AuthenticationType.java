// Stands in for the device SDK's com.newland.mtype.module.common.security.AuthenticationType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.security;

public enum AuthenticationType {
	MAKE_DATA, CHECK_DATA;
}
