// Stands in for the device SDK's com.newland.mtype.module.common.pin.K21PininutEvent, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

public interface K21PininutEvent extends DeviceEvent {
}
