package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

/**
 * Starts the recorder with request code 3. Quality extra 0 asks for low quality.
 * ActivityResultTask copies the recording from the returned Uri into onesunsoft/temp.
 */
class VideoCaptureClickListener implements View.OnClickListener {
    final Activity_datainput activity;

    VideoCaptureClickListener(Activity_datainput activity) {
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
        Intent innerIntent = new Intent(
                "android.media.action.VIDEO_CAPTURE").putExtra(
                "android.intent.extra.videoQuality", 0);
        this.activity.startActivityForResult(innerIntent, 3);
    }
}
