/*
 * Gathers the settings for opening the card readers. The constructor folds the requested reader
 * modules and contactless card kinds into one flag byte, sets a callback-enable byte, keeps the
 * timeout, and encodes the name as GBK bytes. The protocol version and a two-byte loop timeout are
 * fixed defaults. getDelegate supplies a fresh PacketBase on every call.
 */
package com.newland.me.protocol.reader;

import com.newland.me.protocol.PacketBase;
import com.newland.mtype.ModuleType;
import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.core.Stoppable;
import com.newland.mtypex.conn.CloseableBase;

public class OpenCardReaderCommand extends CloseableBase {

    private Logger logger = LoggerFactory.getLogger(OpenCardReaderCommand.class);

    private byte moduleFlags = 0;//可输入的模块标志位
    private byte[] nameBytes = new byte[0];//应用名称
    private byte enableFlag = (byte) 0x01;//0x00 为不处理回调，其他为处理回调
    private byte[] protocolVersion = ByteUtils.intToBytes(2, 1, true);//协议版本
    /**
     * 0x01f4 is 500, stored in two bytes; unlike timeoutSeconds, it is not taken from the
     * constructor.
     */
    private byte[] timeoutBytes = ByteUtils.intToBytes(0x01f4, 2, true);//循环刷卡超时时间
    private int timeoutSeconds;

    /**
     * 构造函数
     *
     * @param name            名称
     * @param types           类型
     * @param rfTypes         类型
     * @param disableCallback 回调
     * @param supportReset    复位
     * @param timeout         超时时间
     */
    public OpenCardReaderCommand(String name, ModuleType[] types, RFCardType[] rfTypes, boolean disableCallback, boolean supportReset, int timeout) {
        // types is iterated without a null check, so a null array throws NullPointerException; any
        // module type other than the three readers adds no bit.
        for (ModuleType type : types) {
            if (type == ModuleType.COMMON_SWIPER) {
                this.moduleFlags |= 0x01;
            } else if (type == ModuleType.COMMON_ICCARDREADER) {
                this.moduleFlags |= 0x02;
            } else if (type == ModuleType.COMMON_RFCARDREADER) {
                this.moduleFlags |= 0x04;
            }
        }
        if (rfTypes != null) {
            for (RFCardType type : rfTypes) {
                if (type == RFCardType.ACARD) {
                    // Each contactless kind also sets the RF reader bit 0x04, even when types
                    // omits that reader. For example, types {COMMON_SWIPER} with rfTypes {BCARD}
                    // gives 0x01|0x20|0x04 = 0x25.
                    this.moduleFlags |= 0x10 | 0x04;
                } else if (type == RFCardType.BCARD) {
                    this.moduleFlags |= 0x20 | 0x04;
                } else if (type == RFCardType.M1CARD) {
                    this.moduleFlags |= 0x40 | 0x04;
                }
            }
        }
        // Bit 0x80 is the reset flag; the compound |= narrows the result back to a byte, so a flag
        // byte with this bit set is negative as a Java byte.
        if (supportReset) {
            this.moduleFlags |= 0x80;
        }
        // Callback handling starts at 0x01 and is only switched off here.
        if (disableCallback) {
            this.enableFlag = (byte) 0x00;
        }
        // The timeout is stored as given, with no range check.
        this.timeoutSeconds = timeout;

        try {
            // If encoding fails, or name is null and throws NullPointerException, the error is
            // only logged and nameBytes stays the empty array.
            this.nameBytes = name.getBytes("GBK");
        } catch (Exception e) {
            this.logger.error("failed to getBytes!", e);
        }
    }

    @Override
    public Stoppable getDelegate() {
        return new PacketBase();
    }
}
