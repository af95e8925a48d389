/*
 * Print command holding a type byte, a payload and MAC settings derived from a print MAC config.
 * Both constructors call setMacConfig, which turns the config's algorithm into a MAC type byte,
 * MAC data, key index and working key, and throws for algorithms other than none and X99.
 */
package com.newland.me.printer;

import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrintMacConfig;
import com.newland.mtypex.conn.BaseChannel;

import java.util.Arrays;

/**
 * 基础打印携带Mac的类
 */
public class PrintMacBasicCommand extends BaseChannel {

    private byte[] macData;
    private byte type;
    private byte[] payload;
    private byte macType;
    private byte[] workingKey;
    private int keyIndex;

    public PrintMacBasicCommand(byte type, PrintMacConfig macConfig, byte[] payload) {
        this.type = type;
        setMacConfig(macConfig);
        this.payload = payload;
    }

    public PrintMacBasicCommand(byte type, PrintMacConfig macConfig, byte[] payload, byte flag) {
        this.type = type;
        setMacConfig(macConfig);
        this.payload = payload;
    }

    private void setMacConfig(PrintMacConfig macConfig) {
        // No MAC: filler of eight 0xFF bytes, key index 0 and an empty key.
        if (macConfig.getAlgorithm() == PrintMacCheckType.MAC_NONE) {
            macType = (byte) 0xFF;
            macData = new byte[8];
            Arrays.fill(macData, (byte) 0xFF);
            keyIndex = 0;
            workingKey = new byte[0];
        } else if (macConfig.getAlgorithm() == PrintMacCheckType.MAC_X99) {
            macType = 0x00;
            macData = macConfig.getMacData();
            keyIndex = macConfig.getWorkingKey().getIndex();
            workingKey = macConfig.getWorkingKey().getWk();
        }  else {
            // A null algorithm also lands here, failing before the payload is stored.
            throw new UnsupportedOperationException("not support mac algorithm:" + macConfig.getAlgorithm());
        }
    }
}
