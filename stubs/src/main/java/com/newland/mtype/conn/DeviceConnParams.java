// Stands in for the device SDK's com.newland.mtype.conn.DeviceConnParams, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.conn;

public class DeviceConnParams {
}
