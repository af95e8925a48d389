/*
 * Marker interface that adds nothing to DeviceModule; PinPad builds on it.
 */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.DeviceModule;

public interface PinDevice extends DeviceModule {

}
