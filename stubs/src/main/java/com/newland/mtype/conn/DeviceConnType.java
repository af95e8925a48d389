// Stands in for the device SDK's com.newland.mtype.conn.DeviceConnType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.conn;

public enum DeviceConnType {}
