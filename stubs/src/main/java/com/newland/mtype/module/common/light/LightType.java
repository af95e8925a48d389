// Stands in for the device SDK's com.newland.mtype.module.common.light.LightType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.light;

public enum LightType {
	RED_LIGHT, GREEN_LIGHT, YELLOW_LIGHT, BLUE_LIGHT, MAGCARD_LIGHT;
}
