/*
 * Response holding a code byte and an optional one-byte value, read as text and as numbers.
 * getText decodes that single byte as GBK; getDecimal parses the text, and getAmount parses it and
 * divides by 100 at scale 2. A null value gives null from all three.
 */
package com.newland.me.response;

import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.response.BasicResponse;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

/**
 * 包含字节码值得Response(乘100,字符串)
 */
public class ScaledValueResponse extends BasicResponse {

    private byte code;
    private Byte value;

    /**
     * 获取字节码的值
     */
    public byte getCode() {
        return code;
    }

    /**
     * 获取扩大了100倍的数额
     */
    public BigDecimal getAmount() {
        String ammountStr = getText();
        // E.g. text "7" gives 0.07; non-numeric text throws NumberFormatException.
        return ammountStr == null ? null : new BigDecimal(ammountStr).divide(new BigDecimal("100")).setScale(2);
    }

    /**
     * 获取数值
     */
    public BigDecimal getDecimal() {
        String text = getText();
        return text == null ? null : new BigDecimal(text);
    }

    /**
     * 获取字符串
     */
    public String getText() {
        String aa;
        if (value == null)
            aa = null;
        else
            try {
                aa = new String(new byte[]{value}, "gbk");
            } catch (UnsupportedEncodingException e) {
                throw new DeviceRTException(-100, "encoding failed!", e);
            }
        return aa;
    }
}
