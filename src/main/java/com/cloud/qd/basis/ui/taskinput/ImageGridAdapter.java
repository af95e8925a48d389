/*
 * Backs the goods image grid with its own copy of the list given to setData. getView binds each
 * row's thumbnail and its tap, long-press and delete listeners. Mode 2 is delete mode and shows a
 * looping animation and delete buttons. The one-argument setData returns to normal mode and clears
 * modeSet; the two-argument form sets the mode and modeSet, which AnimationLoopListener checks.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片GRID展示相关代码
 */
public class ImageGridAdapter extends BaseAdapter
{

	final Activity_editGoods	activity;
	Context							context;
	private LayoutInflater inflater;
	// 是否进入删除模式
	int								mode	= 0;

	/**
	 * True only after the mode-setting setData; AnimationLoopListener keeps restarting its
	 * animation while this holds.
	 */
	boolean							modeSet	= false;

	private ArrayList<PtypeImageEntity>	images	= new ArrayList<PtypeImageEntity>();

	public ImageGridAdapter(Activity_editGoods activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount()
	{
		return images.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ImageViewHolder imageHolder;
		if (convertView == null)
		{
			imageHolder = new ImageViewHolder(this);
			convertView = inflater.inflate(R.layout.image_item, parent, false);
			imageHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			imageHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_image);

			// The position tag is set only when the row is first inflated, so a recycled view
			// keeps the position it was created for.
			imageHolder.imageView.setTag(position);
			convertView.setTag(imageHolder);
		}
		else
		{
			imageHolder = (ImageViewHolder) convertView.getTag();
		}

		PtypeImageEntity imageEntity = images.get(position);
		String imageUri = imageEntity.getFilePath();

		if (imageEntity.getIsDownload() == 0)
			ImageLoader.getInstance().displayImage(imageEntity.getFilePath(), imageHolder.imageView, activity.displayOptions);
		else
			ImageLoader.getInstance().displayImage("file:///" + imageEntity.getFilePath(), imageHolder.imageView, activity.displayOptions);
		// Listeners are recreated on every bind so each holds the row's current position, not a
		// recycled view's old one.
		imageHolder.imageView.setOnClickListener(new ImageClickListener(this, position));
		imageHolder.imageView.setOnLongClickListener(new ImageLongClickListener(this));
		imageHolder.deleteButton.setOnClickListener(new ImageDeleteListener(this, position));
		activity.setFlag(false);
		imageHolder.deleteButton.setVisibility(View.INVISIBLE);

		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.video_del);
		if (mode == 2)
		{
			activity.setFlag(true);
			// The delete button shows only for entries whose isUpload is 0. It reads
			// activity.imageEntities, which lines up with images while the adapter was last fed
			// that list.
			if (activity.imageEntities.get(position).getIsUpload() == 0)
				imageHolder.deleteButton.setVisibility(View.VISIBLE);
			imageHolder.imageView.startAnimation(animation);
			ImageView finalImageView = imageHolder.imageView;
			animation.setAnimationListener(new AnimationLoopListener(this, animation, finalImageView));
		}
		return convertView;
	}

	public void setData(ArrayList<PtypeImageEntity> data)
	{
		mode = 0;
		modeSet = false;
		images.clear();
		images.addAll(data);

		notifyDataSetChanged();
	}

	public void setData(ArrayList<PtypeImageEntity> data, int mode)
	{
		modeSet = true;
		this.mode = mode;
		images.clear();
		images.addAll(data);
		notifyDataSetChanged();
	}
}
