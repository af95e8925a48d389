/*
 * Holds EMV configuration values, each field bound to a tag number through @EmvTag. The accessors
 * store and return values as given, without range checks or copies of the byte arrays. The
 * fallback switch is kept as an int behind a boolean setter and getter, and two fields start with
 * explicit defaults.
 */
package com.newland.me.emv;

import com.newland.mtype.module.common.emv.EmvBase;
import com.newland.mtype.module.common.emv.EmvTag;

public class EmvConfig extends EmvBase {

    @EmvTag(tag = 57204)
    private byte[] tacDefault;
    @EmvTag(tag = 57141)
    private byte[] tacOnline;

    /**
     * Starts at 0; setPinBypassFlag stores any int unchanged.
     */
    @EmvTag(tag = 57200)
    private int pinBypassFlag = 0;

    // 脱机最低限额
    @EmvTag(tag = 57201)
    private int offlineLimit;

    /**
     * Defaults to 1, so a new object reports fallback as enabled until setFallbackEnabled(false)
     * stores 0.
     */
    @EmvTag(tag = 57202)
    private int fallbackEnabled = 1;

    @EmvTag(tag = 57203)
    private int holderLimit;

    @EmvTag(tag = 57212)
    private int cvmLimit;

    /**
     * Both amounts are kept as strings; no number format is enforced.
     */
    @EmvTag(tag = 40706)
    private String amountAuthorised;
    @EmvTag(tag = 40707)
    private String amountOther;

    // emv交易种类
    @EmvTag(tag = 0x00000009C)
    private int transactionType;

    public String getAmountAuthorised() {
        return amountAuthorised;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setAmountAuthorised(String amountAuthorised) {
        this.amountAuthorised = amountAuthorised;
    }

    public void setFallbackEnabled(boolean enabled) {
        if (enabled) {
            this.fallbackEnabled = 1;
        } else {
            this.fallbackEnabled = 0;
        }
    }

    public void setTacDefault(byte[] tacDefault) {
        this.tacDefault = tacDefault;
    }

    public String getAmountOther() {
        return amountOther;
    }

    public void setPinBypassFlag(int pinBypassFlag) {
        this.pinBypassFlag = pinBypassFlag;
    }

    public void setAmountOther(String amountOther) {
        this.amountOther = amountOther;
    }

    public void setTacOnline(byte[] tacOnline) {
        this.tacOnline = tacOnline;
    }

    /**
     * This field's tag 0x9C equals 156, the number EmvAuxConfig gives its own transactionType.
     */
    public int getTransactionType() {
        return transactionType;
    }

    public void setOfflineLimit(int offlineLimit) {
        this.offlineLimit = offlineLimit;
    }

    public int getPinBypassFlag() {
        return pinBypassFlag;
    }

    public void setHolderLimit(int holderLimit) {
        this.holderLimit = holderLimit;
    }

    public int getOfflineLimit() {
        return offlineLimit;
    }

    public void setCvmLimit(int cvmLimit) {
        this.cvmLimit = cvmLimit;
    }

    /**
     * fallbackEnabled only ever holds 0 or 1 here, from the default and setFallbackEnabled.
     */
    public boolean isFallbackEnabled() {
        return fallbackEnabled == 1;
    }

    public int getHolderLimit() {
        return holderLimit;
    }

    public byte[] getTacDefault() {
        return tacDefault;
    }

    public byte[] getTacOnline() {
        return tacOnline;
    }

    public int getCvmLimit() {
        return cvmLimit;
    }
}
