/*
 * Holds a small set of EMV values, each field bound to a tag number through @EmvTag; the accessors
 * store and return values as given, with no checks and no copying of the byte arrays.
 */
package com.newland.me.emv;

import com.newland.mtype.module.common.emv.EmvBase;
import com.newland.mtype.module.common.emv.EmvTag;

public class EmvAuxConfig extends EmvBase {

    /**
     * Tags 57212 and 57141 match cvmLimit and tacOnline in EmvConfig, and 156 matches EmvConfig's
     * transactionType tag written in hex.
     */
    @EmvTag(tag = 57212)
    private int cvmLimit;

    @EmvTag(tag = 57141)
    private byte[] tacOnline;

    @EmvTag(tag = 40806)
    private byte[] issuerData;

    @EmvTag(tag = 156)
    private int transactionType;

    @EmvTag(tag = 40732)
    private String terminalId;


    public String getTerminalId() {
        return terminalId;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTacOnline(byte[] tacOnline) {
        this.tacOnline = tacOnline;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setCvmLimit(int cvmLimit) {
        this.cvmLimit = cvmLimit;
    }

    public void setIssuerData(byte[] issuerData) {
        this.issuerData = issuerData;
    }

    public byte[] getTacOnline() {
        return tacOnline;
    }

    public int getCvmLimit() {
        return cvmLimit;
    }

    public byte[] getIssuerData() {
        return issuerData;
    }
}
