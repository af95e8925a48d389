/*
 * List adapter for the media history screen. It reads the activity's mediaList on every call, so
 * after that list is replaced the adapter must be told through notifyDataSetChanged, as
 * LoadHistoryTask does. Rows reuse a MediaItemHolder kept as the view tag. Each row shows the file
 * size, description, upload state looked up in the media DAO, and a thumbnail chosen by file type;
 * tapping the thumbnail opens the file through MediaClickListener.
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

class HistoryFileAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final Activity_historyFile activity;

    public HistoryFileAdapter(Activity_historyFile activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return activity.mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entity; code that needs the entity reads
        // mediaList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaItemHolder holder = null;
        // A new row is inflated and its views looked up once. Recycled rows get the holder back
        // from the tag, so the tag must always hold a MediaItemHolder.
        if (convertView == null) {
            holder = new MediaItemHolder(activity);
            convertView = inflater.inflate(R.layout.historyfile_list_item, parent, false);
            holder.descView = (TextView) convertView.findViewById(R.id.fileDesc_tv);
            holder.sizeView = (TextView) convertView.findViewById(R.id.fileSize_tv);
            holder.uploadStatusView = (TextView) convertView.findViewById(R.id.upload_status_tv);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.thumb_iv);
            convertView.setTag(holder);
        } else {
            holder = (MediaItemHolder) convertView.getTag();
        }

        MediaDataEntity entity = (MediaDataEntity) activity.mediaList.get(position);

        // The cast binds to getFileSize() before the division, so the size is cut to int and then
        // divided by 1024 as integers. For example, 5000 bytes shows as 4K, and anything under
        // 1024 bytes shows 0K.
        holder.sizeView.setText("文件大小：" + (int) entity.getFileSize() / 1024 + "K");

        String fildesc = entity.getFileDesc();
        if (!TextUtils.isEmpty(fildesc)) {
            holder.descView.setText("文字描述：" + fildesc);
        } else {
            holder.descView.setText("文字描述：");
        }

        // A null file uid skips the DAO lookup and is shown as not uploaded.
        if (entity.getFileUid() != null && activity.mediaDao.isHasFileUpload(entity.getFileUid().toString())) {
            holder.uploadStatusView.setText("上传状态：已上传");
        } else {
            holder.uploadStatusView.setText("上传状态：未上传");
        }

        // A new listener is bound on every call, so a recycled row never keeps the click target of
        // the entity it showed before.
        holder.thumbView.setOnClickListener(new MediaClickListener(this, entity));

        String filePath = entity.getFilePath();
        
        // Types 1 and 2 take a bitmap from the activity's thumbnailCache keyed by file path. Type
        // 3 shows a fixed audio icon and any other type a broken-image icon. Every branch sets
        // VISIBLE, so recycled rows never keep an older visibility.
        if (entity.getFileType() == 1) {
            Bitmap img = (Bitmap) activity.thumbnailCache.get(filePath);
            holder.thumbView.setImageBitmap(img);
            holder.thumbView.setVisibility(View.VISIBLE);
        } else if (entity.getFileType() == 2) {
            Bitmap img = (Bitmap) activity.thumbnailCache.get(filePath);
            holder.thumbView.setImageBitmap(img);
            holder.thumbView.setVisibility(View.VISIBLE);
        } else if (entity.getFileType() == 3) {
            holder.thumbView.setImageResource(R.drawable.audio);
            holder.thumbView.setVisibility(View.VISIBLE);
        } else {
            holder.thumbView.setImageResource(R.drawable.broken_image_64_ns);
            holder.thumbView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
