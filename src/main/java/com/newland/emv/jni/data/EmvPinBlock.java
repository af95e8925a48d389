/*
 * Single public ten-byte buffer that callers fill and read directly.
 */
package com.newland.emv.jni.data;

public class EmvPinBlock {
    public byte[] pinBlock = new byte[10];
}
