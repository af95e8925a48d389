/*
 * Read-only view of a swipe response: a flag byte, the PAN, three track buffers, a card info
 * string, a KSN and encrypted data. Plain accessors return stored values as they are, with arrays
 * handed out by reference. The other methods derive the module type, the swipe outcome and the
 * leading and trailing parts of the card info from these fields. None of the fields is assigned in
 * this class.
 */
package com.newland.me.protocol.reader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.AccountInfo;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.core.CommandResponse;

import java.util.ArrayList;
import java.util.List;

public final class SwipeResultData extends CommandResponse {
    private byte flags;
    private String pan;
    private byte[] track1;
    private byte[] track2;
    private byte[] track3;
    private String cardInfo;
    private byte[] ksn;
    private byte[] encryptedData;

    public ModuleType[] getModuleTypes() {
        List<ModuleType> typeList = new ArrayList<ModuleType>();
        // This is the same else-if chain as in OpenCardReaderResult, so only the first matching
        // bit is reported; for example, flags 0x11 yield COMMON_SWIPER.
        if ((this.flags & 0x01) != 0) {
            typeList.add(ModuleType.COMMON_SWIPER);
        } else if ((this.flags & 0x02) != 0) {
            typeList.add(ModuleType.COMMON_ICCARDREADER);
        } else if ((this.flags & 0x04) != 0) {
            typeList.add(ModuleType.COMMON_RFCARDREADER);
        }
        return typeList.toArray(new ModuleType[typeList.size()]);
    }

    /**
     * 获取二磁道
     *
     * @return byte[]
     */
    public byte[] getTrack2() {
        return this.track2;
    }

    /**
     * 获取刷卡结果类型
     *
     * @return SwipResultType
     */
    public SwipResultType getSwipResultType() {
        // Only the exact value 0x11 counts as a failure; any other flag value, including 0,
        // reports SUCCESS.
        if (this.flags == 0x11) {
            return SwipResultType.SWIP_FAILED;
        }
        return SwipResultType.SUCCESS;
    }

    /**
     * 获取后三位
     *
     * @return String
     */
    public String getCardSuffix() {
        // cardInfo must be exactly 7 characters, and substring(4) then gives the last three, so
        // 1234567 gives 567. In every other case an empty string is returned, never null.
        if (this.cardInfo != null && !this.cardInfo.equals("") && this.cardInfo.length() == 7) {
            return this.cardInfo.substring(4);
        }
        return "";
    }

    /**
     * 创建结果
     * @return AccountInfo
     */
    public AccountInfo createSwipeResult() {
        // The account is built from pan with an empty second argument, and a null pan is passed
        // through unchecked.
        return new AccountInfo(this.pan, "");
    }

    public byte[] getTrack1() {
        return this.track1;
    }

    public byte[] getTrack3() {
        return this.track3;
    }

    /**
     * 获取头四位
     *
     * @return String
     */
    public String getCardPrefix() {
        // The same 7-character rule applies here; substring(0, 4) gives the first four, so 1234567
        // gives 1234.
        if (this.cardInfo != null && !this.cardInfo.equals("") && this.cardInfo.length() == 7) {
            return this.cardInfo.substring(0, 4);
        }
        return "";
    }

    public byte[] getKsn() {
        return this.ksn;
    }

    public byte[] getEncryptedData() {
        return this.encryptedData;
    }
}
