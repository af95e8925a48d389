/*
 * Refreshes the media list on message 2 by handing mediaList to mediaAdapter and ignores every
 * other message. The no-argument Handler constructor binds it to the looper of the thread that
 * creates it.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final Activity_datainput	activity;

    UpdateHandler(Activity_datainput activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // 更新适配器
                this.activity.mediaAdapter.setData(this.activity.mediaList);
                break;
            default:
                break;

        }
    }
}
