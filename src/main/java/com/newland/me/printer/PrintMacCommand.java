/*
 * Print command holding a type byte, a payload, an optional flag byte and MAC settings from a
 * print MAC config. setMacConfig maps the algorithm to a MAC type byte, MAC data, key index and
 * working key, and throws for anything other than none and X99; the three-argument constructor
 * leaves flag at 0.
 */
package com.newland.me.printer;

import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrintMacConfig;
import com.newland.mtypex.conn.BaseChannel;

import java.util.Arrays;

/**
 * 打印 Mac
 */
public class PrintMacCommand extends BaseChannel {

    private byte type;
    private byte macType;
    private byte[] macData;
    private byte[] payload;
    private byte[] workingKey;
    private int keyIndex;
    private byte flag;

    public PrintMacCommand(byte type, PrintMacConfig macConfig, byte[] payload) {
        this.type = type;
        setMacConfig(macConfig);
        this.payload = payload;
    }

    public PrintMacCommand(byte type, PrintMacConfig macConfig, byte[] payload, byte flag) {
        this.type = type;
        setMacConfig(macConfig);
        this.payload = payload;
        this.flag = flag;
    }

    private void setMacConfig(PrintMacConfig macConfig) {
        if (macConfig.getAlgorithm() == PrintMacCheckType.MAC_NONE) {
            macType = (byte) 0xFF;
            macData = new byte[8];
            Arrays.fill(macData, (byte) 0xFF);
            keyIndex = 0;
            workingKey = new byte[0];
        } else if (macConfig.getAlgorithm() == PrintMacCheckType.MAC_X99) {
            macType = 0x00;
            macData = macConfig.getMacData();
            // X99 reads the index and key from the config's working key, which must be non-null.
            keyIndex = macConfig.getWorkingKey().getIndex();
            workingKey = macConfig.getWorkingKey().getWk();
        } else {
            // A null algorithm also ends here, before payload or flag is set.
            throw new UnsupportedOperationException("not support mac algorithm:" + macConfig.getAlgorithm());
        }
    }
}
