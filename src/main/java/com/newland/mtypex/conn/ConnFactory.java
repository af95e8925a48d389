/*
 * Factory that opens a Channel from an Android Context and connection parameters, and reports
 * which connection types it supports.
 */
package com.newland.mtypex.conn;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;

public interface ConnFactory {
    public Channel connect( Context context,DeviceConnParams config);
    
    public DeviceConnType[] getSupportedConnTypes();
}
