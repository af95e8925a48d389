/*
 * Response carrying a single menu load result, exposed read-only through its getter.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.response.CommandResponse;

public class LcdMenuResultResponse extends CommandResponse {

    private LoadMenuResult result;

    public LoadMenuResult getResult() {
        return result;
    }
}
