package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Launches the camera with request code 2, which matches the photo case in ActivityResultTask.
 */
class CameraCaptureClickListener implements View.OnClickListener {
    final Activity_datainput activity;

    CameraCaptureClickListener(Activity_datainput activity) {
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
        // The empty file is created under onesunsoft/temp first and passed as the "output" extra, so the
        // camera writes into it. The result task then reads and overwrites this same file.
        this.activity.tempDir = new File(
                new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/onesunsoft/temp/").toString(),
                "tmp_bmp_" + System.currentTimeMillis() + ".jpg");
        // A leftover file with the same name is removed so the new capture starts from an empty
        // file.
        if ((this.activity.tempDir.exists()) && (this.activity.tempDir.canWrite())) {
            this.activity.tempDir.delete();
        }
        try {
            this.activity.tempDir.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent innerIntent = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", Uri.fromFile(this.activity.tempDir));
        this.activity.startActivityForResult(innerIntent, 2);
    }
}
