// Stands in for the device SDK's com.newland.mtype.module.common.lcd.ColorType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.lcd;

public enum ColorType {}
