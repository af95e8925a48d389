/*
 * One tag-value pair that encodes itself as tag bytes, a BER length and the value. setTag stores
 * the tag through ByteUtils.toBERTLVTag, and pack joins the tag's hex-derived bytes with getL's
 * output and the value.
 */
package com.newland.mtypex.tlv;

import com.newland.mtype.tlv.Tlv;
import com.newland.mtype.util.ByteUtils;

public class TlvEntry implements Tlv {
    protected byte[] value;
    private int tag;

    public TlvEntry() {
    }

    public TlvEntry(int theTag, byte[] theValue) {
        setTag(theTag);
        value = theValue;
    }

    public void setTag(int tag) {
        this.tag = ByteUtils.toBERTLVTag(tag);
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    // BER length: short form up to 0x7F, otherwise 0x80 | byte count followed by the big-endian length
    @Override
    public byte[] getL() {
        byte[] result = null;
        // A null value is encoded as a single zero length byte, the same as an empty array.
        if (value == null) {
            result = new byte[1];
        } else {
            int nLcLen = 0;
            int nLcLen_Odd = value.length;
            // Counts the bytes needed to hold value.length: 5 needs 1, 300 needs 2, and 0 needs 0.
            while (nLcLen_Odd != 0) {
                nLcLen_Odd = nLcLen_Odd >> 8;
                nLcLen++;
            }

            // E.g. 5 gives 05, 0 gives 00 through Math.max, 200 needs the long form 81 C8, and 300
            // gives 82 01 2C.
            if ((nLcLen <= 1) && (value.length <= 0x7F)) {
                result = new byte[Math.max(nLcLen, 1)];
                result[0] = (byte) value.length;
            }
            else {
                result = new byte[nLcLen + 1];
                result[0] = (byte) (0x80 | nLcLen);
                int nValLen_Odd = value.length;

                for (int nValLen_Pos = 0; nValLen_Pos < nLcLen; nValLen_Pos++) {
                    result[nLcLen - nValLen_Pos] = (byte) (nValLen_Odd & 0xff);
                    nValLen_Odd >>= 8;
                }
            }
        }

        return result;
    }

    @Override
    public int getTag() {
        return tag;
    }

    @Override
    public byte[] getValue() {
        return value;
    }

    @Override
    public byte[] pack() {
        // Tag bytes come from the tag's hex text, so 0x9F02 becomes "9f02" before
        // ByteUtils.hex2byte.
        byte[] tag = ByteUtils.hex2byte(Integer.toHexString(this.tag));
        byte[] l = getL();

        byte[] result;
        if (value != null) {
            result = new byte[tag.length + l.length + value.length];
            System.arraycopy(tag, 0, result, 0, tag.length);
            System.arraycopy(l, 0, result, tag.length, l.length);
            System.arraycopy(value, 0, result, tag.length + l.length,
                    value.length);
        } else {
            result = new byte[tag.length + l.length];
            System.arraycopy(tag, 0, result, 0, tag.length);
            System.arraycopy(l, 0, result, tag.length, l.length);
        }
        return result;
    }

    @Override
    public String toHexString() {
        // Hex of the value alone, without tag or length.
        return ByteUtils.hexString(this.value);
    }

}
