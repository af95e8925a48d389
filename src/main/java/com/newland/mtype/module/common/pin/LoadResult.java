/*
 * Pairs a KSNLoadResultCode with check value bytes; unlike MacResult, both can be replaced through
 * setters, and the array is kept as given.
 */
package com.newland.mtype.module.common.pin;

public class LoadResult {

    private KSNLoadResultCode resultCode;
    private byte[] checkValue;

    public LoadResult(KSNLoadResultCode resultCode, byte[] checkValue) {
        this.resultCode = resultCode;
        this.checkValue = checkValue;
    }

    public byte[] getCheckValue() {
        return checkValue;
    }

    public KSNLoadResultCode getResultCode() {
        return resultCode;
    }

    public void setCheckValue(byte[] checkValue) {
        this.checkValue = checkValue;
    }

    public void setResultCode(KSNLoadResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
