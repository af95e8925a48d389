/*
 * Adapts activity.mediaList to the history-bill list. Each row shows size, description and upload
 * status, plus a thumbnail that opens the media through MediaItemClickListener3. Row views are
 * inflated once and then reused through a MediaItemViewHolder stored as the view tag.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

class MediaListAdapter2 extends BaseAdapter {
	final Activity_historyBill activity;

	private LayoutInflater inflater;

	public MediaListAdapter2(Activity_historyBill activity_historyBill) {
		this.activity = activity_historyBill;
		this.inflater = activity_historyBill.getLayoutInflater();
	}

	@Override
	public int getCount() {

		// Reads the activity's list directly, so mediaList must be non-null before the adapter is
		// queried; HistoryBillLoadTask guarantees that.
		return activity.mediaList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity, and is used as the row id as well.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		MediaItemViewHolder holder = null;
		// A new row is inflated and its views are looked up only once. Recycled rows get their
		// holder back from the tag.
		if (reuseView == null) {
			holder = new MediaItemViewHolder(activity);
			reuseView = inflater.inflate(R.layout.mediavoiceitemview_history,
					parent, false);
			holder.descView = (TextView) reuseView.findViewById(R.id.fileDesc);
			holder.sizeView = (TextView) reuseView.findViewById(R.id.fileSize);
			holder.statusView = (TextView) reuseView
					.findViewById(R.id.fileStatus);
			holder.imageView = (ImageView) reuseView.findViewById(R.id.imgShow);
			reuseView.setTag(holder);
		} else {
			holder = (MediaItemViewHolder) reuseView.getTag();
		}
		MediaDataEntity entity = activity.mediaList.get(position);
		// The cast applies before the division, so the size is truncated to whole kilobytes.
		// Example: 2560 becomes 2560 / 1024 = 2, shown as "2K".
		holder.sizeView.setText("文件大小："
				+ (int) entity.getFileSize() / 1024 + "K");
		String desc = entity.getFileDesc();
		if (!TextUtils.isEmpty(desc)) {
			holder.descView.setText("文字描述：" + desc);
		} else {
			holder.descView.setText("文字描述：");
		}
		// Status comes from a database lookup by file uid on every bind. A null uid is always
		// shown as not uploaded.
		if (entity.getFileUid() != null) {
			if (activity.dbHelper.isHasFileUpload(entity.getFileUid()
					.toString()))
				holder.statusView.setText("上传状态：已上传");
			else
				holder.statusView.setText("上传状态：未上传");
		} else {
			holder.statusView.setText("上传状态：未上传");
		}
		// A fresh listener is set on every bind, so a recycled row opens its current entity rather
		// than the one it was first built for.
		holder.imageView.setOnClickListener(new MediaItemClickListener3(this,
				entity));
		String filePath = entity.getFilePath();
		// Image and video rows show the cached bitmap keyed by file path. Audio rows show the
		// voice icon, and any other type shows the default drawable.
		if (entity.getFileType() == 1) {// 图片

			Bitmap bitmap = activity.bitmapCache.get(filePath);// 从cache中获取图片
			holder.imageView.setImageBitmap(bitmap);

			holder.imageView.setVisibility(View.VISIBLE);
		} else if (entity.getFileType() == 2) {// 视频
			Bitmap bitmap = activity.bitmapCache.get(filePath);// 从cache中获取图片
			holder.imageView.setImageBitmap(bitmap);
			holder.imageView.setVisibility(View.VISIBLE);
		} else if (entity.getFileType() == 3) {
			holder.imageView.setImageResource(R.drawable.voice);
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setImageResource(R.drawable.defale);
			holder.imageView.setVisibility(View.VISIBLE);
		}

		return reuseView;
	}

}
