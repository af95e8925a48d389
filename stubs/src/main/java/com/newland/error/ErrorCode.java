// Stands in for the device SDK's com.newland.error.ErrorCode, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.error;

public enum ErrorCode {}
