// Stands in for the device SDK's com.newland.mtype.module.common.storage.WriteFileResult, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.storage;

public class WriteFileResult {
	public enum WriteFileResultCode {
	}
}
