// Stands in for the device SDK's com.newland.mtype.module.common.swiper.SwiperReadModel, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
	READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK;
}
