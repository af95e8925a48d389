/*
 * Holds the four views of one history-list row, so MediaListAdapter2 can reuse them through the
 * row's tag.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 定义媒体数据单个item显示视图的缓存 类
 * 
 */
class MediaItemViewHolder {
	 TextView descView; // 媒体文件的文字描述
	 TextView sizeView; // 媒体文件的大小(size)
	 TextView statusView; // 上传状态。
	 ImageView imageView; // 显示图片。
	final Activity_historyBill activity;
	MediaItemViewHolder(Activity_historyBill activity_historyBill) {
		this.activity=activity_historyBill;
	}
	
}
