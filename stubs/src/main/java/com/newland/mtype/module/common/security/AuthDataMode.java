// Stands in for the device SDK's com.newland.mtype.module.common.security.AuthDataMode, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.security;

public enum AuthDataMode {
	ECB_TDES, PUBLIC_KEY, PRIVATE_KEY;
}
