/*
 * Response holding a key code and its text description, with predicates that compare the code to
 * fixed values.
 */
package com.newland.me.lcd;

import com.newland.mtypex.response.CommandResponse;

/**
 * 键盘响应
 */
public class LcdKeyResponse extends CommandResponse {

    private int code;
    private String message;

    public boolean isCancel() {
        // Each predicate tests one exact value, so any other code makes all four predicates false.
        return this.code == 27;
    }

    public boolean isTimeout() {
        return this.code == 255;
    }

    public boolean isEnter() {
        return this.code == 254;
    }

    public boolean isBack() {
        return this.code == 252;
    }

    /*按键说明(字符串)*/
    public String getMessage() {
        return message;
    }

    /**
     *  按键编码
     */
    public int getCode() {
        return code;
    }

}
