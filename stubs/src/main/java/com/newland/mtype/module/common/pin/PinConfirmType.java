// Stands in for the device SDK's com.newland.mtype.module.common.pin.PinConfirmType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.pin;

public enum PinConfirmType {}
