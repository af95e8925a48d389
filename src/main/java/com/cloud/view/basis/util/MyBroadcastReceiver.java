/*
 * Receiver that reads the "response_param" extra and Base64-decodes it into a string using the
 * platform default charset.
 */
package com.cloud.view.basis.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	
        String param=intent.getStringExtra("response_param");
        //获得intent中的返回参数
        String str = new String(Base64.decode(param.getBytes(), Base64.DEFAULT));
        //用Base64解码
    }
}
