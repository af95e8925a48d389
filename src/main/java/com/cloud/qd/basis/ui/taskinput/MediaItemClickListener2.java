/*
 * Opens the media entry behind a tapped thumbnail, taking its list index from the view's tag,
 * which MediaListAdapter.getView sets, and choosing the viewer by fileType. Type 1 shows the image
 * in ImagePreviewDialog, 2 starts PlayMP4 with the file path in the "path" extra, and 3 hands a
 * file Uri to any activity that views audio. Other types do nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

import java.io.File;

/**
 * Adapter中缩略图点击监听（查看图片,播放视频,音频）
 */
class MediaItemClickListener2 implements View.OnClickListener {
    final MediaListAdapter adapter;

    MediaItemClickListener2(MediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer inside the range of adapter.items, or the cast or the get
        // throws.
        int pos = ((Integer) v.getTag()).intValue();

        MediaDataEntity mediaDataEntity = adapter.items.get(pos);
        if (mediaDataEntity.getFileType() == 1) {
            ImagePreviewDialog dialog = new ImagePreviewDialog(
                    this.adapter.activity, mediaDataEntity.getFilePath());
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (mediaDataEntity.getFileType() == 2) {
            this.adapter.activity.startActivity(new Intent(this.adapter.activity,
                    PlayMP4.class).putExtra("path",
                    mediaDataEntity.getFilePath()));
        } else if (mediaDataEntity.getFileType() == 3) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(
                    Uri.fromFile(new File(mediaDataEntity.getFilePath())),
                    "audio/*");
            this.adapter.activity.startActivity(intent);
        }
    }
}
