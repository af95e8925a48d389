/*
 * Shows one row per media entry with its size, description, upload state and thumbnail, keeping
 * its own copy of the entries in items. The constructor and setData both clear items and copy the
 * given list, so later changes to the activity's mediaList appear only after setData, which also
 * asks the list to redraw. getView reuses rows through a ViewHolder kept in each row's tag, and
 * stores the row's position in the thumbnail's tag for MediaItemClickListener2.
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

import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;

import java.util.ArrayList;

class MediaListAdapter extends BaseAdapter {
    final Activity_datainput activity;
    ArrayList<MediaDataEntity> items = new ArrayList<MediaDataEntity>();
    private LayoutInflater inflater;

    public MediaListAdapter(Activity_datainput activity, ArrayList<MediaDataEntity> originItems) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        items.clear();
        items.addAll(originItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself rather than the entry; callers reach the entries
        // through items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this.activity);
            convertView = inflater.inflate(R.layout.item_media, parent, false);
            holder.nameView = ((TextView) convertView
                    .findViewById(R.id.media_filedesc));
            holder.phoneView = ((TextView) convertView
                    .findViewById(R.id.media_filesize));
            holder.contentView = ((TextView) convertView
                    .findViewById(R.id.media_uploadstatus));
            holder.iconView = ((ImageView) convertView
                    .findViewById(R.id.media_thumb));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iconView.setTag(Integer.valueOf(position));
        MediaDataEntity mediaObject = (MediaDataEntity) items.get(position);
        // Size is shown in whole kilobytes: the long size is cast to int and then divided by 1024
        // with truncation, so 1,536,000 bytes shows as 1500K and anything under 1024 bytes as 0K.
        holder.phoneView.setText("文件大小："
                + ((int) mediaObject.getFileSize()) / 1024 + "K");
        String fileDesc = mediaObject.getFileDesc();
        if (!TextUtils.isEmpty(fileDesc))
            holder.nameView.setText("文字描述：" + fileDesc);
        else {
            holder.nameView.setText("文字描述：");
        }

        // An entry counts as uploaded only when it has a fileUid and mediaDao reports an upload
        // for that id's string form.
        if ((mediaObject.getFileUid() == null)
                || (!this.activity.mediaDao.isHasFileUpload(mediaObject
                .getFileUid().toString()))) {
            holder.contentView.setText("上传状态：未上传");
        } else {
            holder.contentView.setText("上传状态：已上传");
        }
        String filePath = mediaObject.getFilePath();
        // A new listener is set on every bind, and it reads the position from the tag set above.
        holder.iconView.setOnClickListener(new MediaItemClickListener2(this));
        if (mediaObject.getFileType() == 1) {
            // Photos and videos both take their thumbnail from activity.thumbCache, keyed by file
            // path; audio gets a fixed icon and any other type a fallback icon.
            Bitmap d = (Bitmap) activity.thumbCache.get(filePath);
            holder.iconView.setImageBitmap(d);
            holder.iconView.setVisibility(View.VISIBLE);
        } else if (mediaObject.getFileType() == 2) {
            Bitmap d = (Bitmap) activity.thumbCache.get(filePath);
            holder.iconView.setImageBitmap(d);
            holder.iconView.setVisibility(View.VISIBLE);
        } else if (mediaObject.getFileType() == 3) {
            holder.iconView.setImageResource(R.drawable.voide);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageResource(R.drawable.unknow);
            holder.iconView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setData(ArrayList<MediaDataEntity> mediaList) {
        items.clear();
        items.addAll(mediaList);
        notifyDataSetChanged();
    }
}
