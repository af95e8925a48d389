/*
 * Holds the outcome of a card swipe: the result type, raw and text track data, the account number,
 * card data, and a read-mode byte that is decoded into the tracks it names. Only the two track
 * texts have setters. getReadModels and buildAccountInfo derive their results from the stored
 * fields.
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

/**
 * <p>反馈</p>
 */
public class SwipeDataResult extends BaseResponse {

    private SwipResultType resultType;
    private byte[] track1;
    private byte[] track2;
    private byte[] track3;
    private String track1Text;
    private String accountNo;
    private String track2Text;
    private byte[] cardData;
    private byte readMode;

    public static final SwiperReadModel[] decodeReadModels(byte mode) {
        // Only values 1 to 7 pass. Zero is rejected, and so is anything from 0x80 upward because
        // byte is signed; the error message shows the value in hex.
        if (mode <= 0 || mode > 0x07) {
            throw new IllegalArgumentException("illegal input!" + HexDump.getHexDump(new byte[]{mode}));
        }
        // Bits 0, 1 and 2 select the first, second and third track, so 0x05 yields the first and
        // third. A HashSet collects them, so the order of the returned array is not fixed.
        Set<SwiperReadModel> modes = new HashSet<SwiperReadModel>();
        if ((mode & 0x01) != 0) {
            // first track
            modes.add(SwiperReadModel.READ_FIRST_TRACK);
        }
        if ((mode & 0x02) != 0) {
            // second track
            modes.add(SwiperReadModel.READ_SECOND_TRACK);
        }
        if ((mode & 0x04) != 0) {
            // third track
            modes.add(SwiperReadModel.READ_THIRD_TRACK);
        }
        return modes.toArray(new SwiperReadModel[modes.size()]);
    }

    public SwipResultType getResultType() {
        return resultType;
    }

    public void setTrack1Text(String track1Text) {
        this.track1Text = track1Text;
    }

    public AccountInfo buildAccountInfo() {
        return new AccountInfo(accountNo, HexUtils.hexString(cardData));
    }

    public void setTrack2Text(String track2Text) {
        this.track2Text = track2Text;
    }


    public SwiperReadModel[] getReadModels() {
        // Throws IllegalArgumentException when readMode is outside 1 to 7, including its default
        // value of 0.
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


    public String getTrack2Text() {
        return track2Text;
    }

    public String getTrack1Text() {
        return track1Text;
    }
}
