/*
 * Starts a gallery pick of an image with request code 1, but only when uploadMode is 1 and
 * external storage is mounted; any other mode gets a toast saying the server forbids reading the
 * album.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

class PickImageClickListener implements View.OnClickListener {
    final Activity_datainput activity;

    PickImageClickListener(Activity_datainput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (1 == this.activity.uploadMode) {
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) // 检测sd是否可用
            {
                Toast.makeText(this.activity, "请安装SD卡", Toast.LENGTH_SHORT).show();
                return;
            }
            // tempDir is cleared because the result task's gallery branch makes its own file; that
            // task looks first for a bitmap in the "data" extra requested here.
            this.activity.tempDir = null;
            Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
            innerIntent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            innerIntent.putExtra("return-data", true);
            this.activity.startActivityForResult(innerIntent, 1);
        } else {
            Toast.makeText(this.activity, "服务器禁止读取相册", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
