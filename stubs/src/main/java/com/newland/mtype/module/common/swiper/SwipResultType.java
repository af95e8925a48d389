// Stands in for the device SDK's com.newland.mtype.module.common.swiper.SwipResultType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.swiper;

public enum SwipResultType {
	SUCCESS, SWIP_FAILED;
}
