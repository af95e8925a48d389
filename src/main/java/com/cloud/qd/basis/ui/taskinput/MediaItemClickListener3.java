/*
 * Opens one media entry when its thumbnail is tapped, choosing the viewer by file type. The
 * adapter supplies its activity as the launching context.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

import java.io.File;

/**
 * 媒体文件的点击事件
 * 
 */
class MediaItemClickListener3 implements View.OnClickListener {

	private final MediaDataEntity entity;
	final MediaListAdapter2 adapter;
	MediaItemClickListener3(MediaListAdapter2 mediaListAdapter,MediaDataEntity entity) {
			this.adapter=mediaListAdapter;
		this.entity = entity;

	}

	@Override
	public void onClick(View v) {
		// Type 1 opens an ImagePreviewDialog that closes on an outside touch. Type 2 starts
		// PlayMP4 with the path in the "path" extra. Type 3 hands the file to an external audio
		// viewer. Any other type does nothing.
		if (entity.getFileType() == 1) {
			ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.activity,entity.getFilePath());
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else if (entity.getFileType() == 2) {
			adapter.activity.startActivity(new Intent(adapter.activity, PlayMP4.class).putExtra("path",
					entity.getFilePath()));
		} else if (entity.getFileType() == 3) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(Uri.fromFile(new File(entity.getFilePath())),
					"audio/*");
			adapter.activity.startActivity(intent);
		}
	}

}
