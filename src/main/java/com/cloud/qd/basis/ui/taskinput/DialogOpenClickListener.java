/*
 * Opens the activity's dialog with id -1 only while external storage is mounted; otherwise a short
 * toast asks for an SD card and nothing opens.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class DialogOpenClickListener implements View.OnClickListener {
    final Activity_datainput activity;

    DialogOpenClickListener(Activity_datainput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) // 检测sd是否可用
        {
            Toast.makeText(this.activity, "请安装SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.showDialog(-1);
    }
}
