package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

import java.io.File;

class MediaClickListener implements View.OnClickListener {
    private final MediaDataEntity entity;
    final HistoryFileAdapter adapter;
    
    /**
     * The adapter is held to reach its activity, which supplies the context for the dialog and the
     * intents.
     */
    MediaClickListener(HistoryFileAdapter historyFileAdapter,MediaDataEntity entity) {
        this.adapter=historyFileAdapter;
        this.entity=entity;
    }
    @Override
    public void onClick(View v) {
        if (entity.getFileType() == 1 ) {
            ImagePreviewDialog imgDlg = new ImagePreviewDialog(adapter.activity, entity.getFilePath());
            imgDlg.setCanceledOnTouchOutside(true);
            imgDlg.show();
        } else if (entity.getFileType() == 2) {
            adapter.activity.startActivity(new Intent(adapter.activity, PlayMP4.class).putExtra("path", entity.getFilePath()));
        } else if (entity.getFileType() == 3) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(new File(entity.getFilePath())), "audio/*");
            adapter.activity.startActivity(i);
        }
    }
}
