// Stands in for the device SDK's com.newland.mtype.module.common.emv.EmvTransInfo, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.emv;

public class EmvTransInfo {
	public static class AIDSelect {
	}
}
