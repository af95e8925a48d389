// Stands in for the device SDK's com.newland.mtype.module.common.pin.AccountInputType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.pin;

public enum AccountInputType {
	USE_ACCOUNT, UNUSE_ACCOUNT, USE_ACCT_HASH, THREE_DIMENSIONS;
}
