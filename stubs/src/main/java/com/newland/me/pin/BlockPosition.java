// Stands in for the device SDK's com.newland.me.pin.BlockPosition, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.me.pin;

public enum BlockPosition {
	FIRST_BLOCK, NEXT_BLOCK, LAST_BLOCK, ONLY_BLOCK;
}
