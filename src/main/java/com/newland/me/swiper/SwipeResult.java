/*
 * Plain swipe response with a result type, three raw tracks and a mode byte. Unlike the other
 * swipe responses, it returns the mode undecoded, and it has no setters.
 */
package com.newland.me.swiper;

import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.response.BaseResponse;

public class SwipeResult extends BaseResponse {

    private SwipResultType resultType;
    private byte[] track1;
    private byte[] track2;
    private byte[] track3;
    private byte mode;

    public SwipResultType getResultType() {
        return resultType;
    }

    public byte[] getTrack2() {
        return track2;
    }

    public byte[] getTrack3() {
        return track3;
    }

    public byte[] getTrack1() {
        return track1;
    }

    public byte getMode() {
        return mode;
    }




}
