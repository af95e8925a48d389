/*
 * Gallery adapter for the activity's product images. The count comes from activity.images, and
 * each cell is a full-size MyImageView whose bitmap comes from the activity's image loader memory
 * cache. On a cache miss, the cell shows the default image as background and asks the loader to
 * load that file path, passing the entity's download flag.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyImageView;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;

class GoodsImageAdapter extends BaseAdapter
{
    final Activity_GoodsImage activity;
    private Context context;

    public GoodsImageAdapter(Activity_GoodsImage activity, Context context)
    {
        super();
        this.activity = activity;
        this.context = context;
    }

    public int getCount()
    {
        return activity.images.size();
    }

    public Object getItem(int i)
    {
        // Items and ids are not used by this adapter: getItem gives null and every id is 0.
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ThumbnailHolder thumbnailholder;
        View view1;
        if(view == null)
        {
         	thumbnailholder = new ThumbnailHolder(this);
            // New cells are created in code rather than inflated. The holder kept in the tag lets
            // recycled cells reach their image view.
            view1 = new MyImageView(context);
            // Each image fills its gallery cell.
            view1.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            thumbnailholder.thumbnail = (MyImageView)view1;
            view1.setTag(thumbnailholder);
        } else
        {
        	view1 = view;
            thumbnailholder = (ThumbnailHolder)view1.getTag();
        }
        Bitmap mBitmap = activity.imageLoader.getBitmapFromMemoryCache(((PtypeImageEntity)activity.images.get(i)).getFilePath());
        if(mBitmap!=null)
        {
        	thumbnailholder.thumbnail.setImageBitmap(mBitmap);
        }else
        {
        	thumbnailholder.thumbnail.setBackgroundResource(R.drawable.image_default);
            activity.imageLoader.loadBitmaps(((PtypeImageEntity)activity.images.get(i)).getFilePath(), ((PtypeImageEntity)activity.images.get(i)).getIsDownload());
        }
        return view1;
    }

}
