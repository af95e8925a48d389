// Stands in for the device SDK's com.newland.mtype.module.common.pin.KeySoundType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.pin;

public class KeySoundType {
	public enum NumKeySound {
		TURNON_KEYSOUND
	}

	public enum StarKeySound {
		TURNON_KEYSOUND
	}

	public enum PoundKeySound {
		TURNON_KEYSOUND
	}

	public enum CancelKeySound {
		TURNON_KEYSOUND
	}

	public enum BackspaceKeySound {
		TURNON_KEYSOUND
	}

	public enum EnterKeySound {
		TURNON_KEYSOUND
	}
}
