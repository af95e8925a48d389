/*
 * Holds a swipe result that adds a PIN block and KSN to the track, card and account data. It
 * decodes its stored read-mode byte into the set of tracks that byte names. Unlike
 * SwipeDataResult, it also accepts the default mode 0x12, which SwipeRequest sends when no models
 * are given.
 */
package com.newland.me.swiper;

import com.newland.mtype.module.common.swiper.AccountInfo;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.HexDump;
import com.newland.mtype.util.HexUtils;
import com.newland.mtypex.response.BaseResponse;

import java.util.HashSet;
import java.util.Set;

public class SwipeResponse extends BaseResponse {

    private SwipResultType resultType;
    private byte[] track1;
    private byte[] track2;
    private byte[] track3;
    private String track1Text;
    private String track2Text;
    private byte readMode;
    private byte[] cardData;      // 卡内数据
    private String accountNo;     // 主账号
    private byte[] pinBlock;
    private byte[] ksn;

    public static final SwiperReadModel[] decodeReadModels(byte deviceMode) {
        Set<SwiperReadModel> modes = new HashSet<SwiperReadModel>();
        // 0x12 maps to the second track alone, and values 1 to 7 are read bit by bit. Anything
        // else, including 0 and negative bytes, throws with the value shown in hex.
        if (deviceMode == 0x12) {
            // 默认模式，返回第二磁道
            modes.add(SwiperReadModel.READ_SECOND_TRACK);
        } else if (deviceMode > 0 && deviceMode <= 0x07) {
            // 扩展模式
            if ((deviceMode & 0x01) != 0) {
                // For example, 0x03 adds the first and then the second track. The HashSet leaves
                // the order of the returned array unspecified.
                modes.add(SwiperReadModel.READ_FIRST_TRACK);
            }
            if ((deviceMode & 0x02) != 0) {
                modes.add(SwiperReadModel.READ_SECOND_TRACK);
            }
            if ((deviceMode & 0x04) != 0) {
                modes.add(SwiperReadModel.READ_THIRD_TRACK);
            }
            if ((deviceMode & 0x04) != 0) {
                modes.add(SwiperReadModel.READ_THIRD_TRACK);
            }
        } else {
            throw new IllegalArgumentException("illegal input!" + HexDump.getHexDump(new byte[]{deviceMode}));
        }

        return modes.toArray(new SwiperReadModel[modes.size()]);
    }

    public SwipResultType getResultType() {
        return resultType;
    }

    public AccountInfo buildAccountInfo() {
        // Hex-encodes cardData for the AccountInfo and passes the account number as stored.
        return new AccountInfo(accountNo, HexUtils.hexString(cardData));
    }

    public SwiperReadModel[] getReadModels() {
        return decodeReadModels(readMode);
    }

    public byte[] getTrack1() {
        return track1;
    }

    public byte[] getTrack2() {
        return track2;
    }

    public byte[] getTrack3() {
        return track3;
    }

    public String getTrack1Text() {
        return track1Text;
    }

    public String getTrack2Text() {
        return track2Text;
    }

    public byte[] getPinBlock() {
        return pinBlock;
    }

    public byte[] getKsn() {
        return ksn;
    }
}
