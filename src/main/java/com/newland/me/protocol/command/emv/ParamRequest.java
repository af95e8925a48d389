/*
 * Packs a TerminalConfig2 into bytes at construction and stores them with the working mode.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.TerminalConfig2;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.codec.tlv.emv.EmvPackager;
import com.newland.mtypex.conn.BaseChannel;

public class ParamRequest extends BaseChannel {
    /**
     * This packager is private, so no response class here shares it.
     */
    private static final EmvPackager packager = Utils.newEmvPackager();
    private byte[] data;
    private EmvWorkingMode mode;

    public ParamRequest(EmvWorkingMode mode,TerminalConfig2 config) {
        data = packager.pack(config);
        this.mode = mode;
    }
}
