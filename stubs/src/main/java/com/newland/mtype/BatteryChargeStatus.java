// Stands in for the device SDK's com.newland.mtype.BatteryChargeStatus, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype;

public enum BatteryChargeStatus {}
